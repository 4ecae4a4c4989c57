/*
 * Feeds saved account names to a list view, producing one Popup row per entry that shows the name
 * in black text over a background drawable from BitmapCache. Rows are reused through convertView.
 * Each row's delete image gets a click listener: when the list is empty, the listener clears the
 * LoginLayout account and password fields, then it refreshes the views.
 */
package com.sdk.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.ui.LoginLayout;
import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

import java.util.List;

public class PopupWinAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	private LoginLayout loginLayout;
	/**
	 * Holds only the row bound most recently in getView, not a row for any particular position.
	 */
	private Popup popup;

	public PopupWinAdapter(List<String> list, Context context, LoginLayout loginLayout) {
		this.list = list;
		this.context = context;
		this.loginLayout = loginLayout;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView is cast to Popup on the next line, so only rows made by this
		// adapter may be passed back in.
		if (convertView == null) {
			convertView = new Popup(context);
		}
		popup = (Popup) convertView;
		popup.txtaccount.setText(list.get(position));
		Log.e("====222=", list.get(position));
		popup.delimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The fields are cleared only when list holds no entries. In every case,
				// notifyDataSetChanged then redraws from list's current contents.
				if (list.size() < 1) {
					loginLayout.setEditAccount("");
					loginLayout.setEditPwd("");
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Popup extends LinearLayout {
		ImageView delimg; // del btn
		TextView txtaccount;

		public Popup(Context context) {
			super(context);
			init(context);
		}

		/**
		 * The account text sits in an inner horizontal layout with FILL_PARENT width and weight 1,
		 * so it takes the row's spare width. Its margins are 5dp converted to pixels by
		 * DimensionUtil.
		 */
		public void init(Context context) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(HORIZONTAL);
			// account text
			txtaccount = new TextView(context);
			txtaccount.setTextSize(16);
			txtaccount.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.leftMargin = DimensionUtil.dip2px(context, 5);
			textParams.topMargin = DimensionUtil.dip2px(context, 5);
			textParams.bottomMargin = DimensionUtil.dip2px(context, 5);
			textParams.weight = 1;
			layout.addView(txtaccount, textParams);
			// delete button; created but not added to the layout
			delimg = new ImageView(context);
			LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			linearparams.leftMargin = DimensionUtil.dip2px(context, 5);
			linearparams.topMargin = DimensionUtil.dip2px(context, 5);
			linearparams.bottomMargin = DimensionUtil.dip2px(context, 5);
			setGravity(Gravity.CENTER_VERTICAL);
			setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(
					0xFFADADAD, 0xFFF6F6F6));
			// Only the inner layout is added to the row, and it fills the row's width with wrapped
			// height.
			addView(layout, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

}
