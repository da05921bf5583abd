/*
 * Shows a gift page inside the account panel: construction inflates the main layout into this view
 * and starts LoadGiftData, which fetches the gift list in the background and then inflates either
 * the no-data stub or the data stub. The data stub gets one row per SDK gift and per other gift,
 * and tapping a row fills a single shared detail view and pushes it onto the activity's view
 * stack. The detail button either opens the gift's web page or starts ReceiveGiftData to claim it,
 * with isGetGifting blocking a second claim until the first result arrives. The outcome is shown
 * in a GiftDialog. setActivity must be called before any row or button is tapped, because every
 * click handler uses accountActivity.
 */
package com.welrivel.os.qx_os_sdk.ui.accountview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WebviewPageActivity;
import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;
import com.welrivel.os.qx_os_sdk.entry.Gift;
import com.welrivel.os.qx_os_sdk.ui.BaseAccountView;
import com.welrivel.os.qx_os_sdk.ui.dialog.GiftDialog;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import org.json.JSONObject;

public class GiftPageView extends BaseAccountView {
	/**
	 * Set only through setActivity and null until then; both click listeners and the claim intent
	 * dereference it.
	 */
	AccountActivity accountActivity;
	// 主界面布局
	public View giftsView;
	// 礼包详细信息界面布局
	public View giftsDetailView;
	Gift gift = null;
	public LinearLayout gameGiftContainer;
	public LinearLayout otherGift;
	public LinearLayout otherGiftContent;

	public Button btnGetGift;

	/**
	 * Holds whichever stub was last looked up. Each stub is looked up and inflated once, since
	 * LoadGiftData runs once per construction.
	 */
	ViewStub viewStub;

	LayoutInflater inflater;

	// 礼包详细信息
	private TextView gift_name;
	private TextView beleft_time;
	private TextView gift_number;
	private TextView hint_gift_content;
	private TextView hint_gift_content_money;
	private TextView hint_gift_duihuan_content;
	private TextView hint_gift_duihuan_time;
	private TextView gift_state;

	// 礼包领取结果Dialog
	private GiftDialog giftDialog;

	// 动态数据的状态
	private Drawable drStateOn;
	/**
	 * These drawables and colors are loaded together on the first initGiftDetailView call and
	 * reused for every later gift.
	 */
	private Drawable drStateOff;
	private Drawable drButtonOn;
	private Drawable drButtonOff;
	private int colorOn;
	private int colorOff;

	/**
	 * True while a claim request is in flight. GiftGetClick sets it before starting
	 * ReceiveGiftData, and that task's onPostExecute clears it in its finally block.
	 */
	boolean isGetGifting;

	public GiftPageView(Context context) {
		super(context);
		init(context);
	}

	public GiftPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GiftPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Passing this as the root attaches the layout to this view at once, so the stub ids are
	 * findable later. The network load starts here, during construction.
	 */
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// 获取主界面布局并添加至当前视图中
		giftsView = inflater.inflate(getResources().getIdentifier(
				"welrivel_gifts", "layout", context.getPackageName()), this);
		loadData();
	}

	private void initNoDataViews(Context context) {
		viewStub = (ViewStub) findViewById(getResources().getIdentifier(
				"viewstub_no_data", "id", context.getPackageName()));
		viewStub.inflate();
	}

	/**
	 * Builds one row from the game item layout for each entry of gift.sdkGifts, then for each
	 * entry of gift.otherGifts. Every row gets its own GiftClick bound to that row's gift.
	 */
	private void initDataViews(Context context, Gift gift) {
		this.gift = gift;
		viewStub = (ViewStub) findViewById(getResources().getIdentifier(
				"viewstub_data", "id", context.getPackageName()));
		viewStub.inflate();
		gameGiftContainer = (LinearLayout) giftsView.findViewById(getResources()
				.getIdentifier("welrivel_ll_game_gift", "id",
						context.getPackageName()));
		otherGift = (LinearLayout) giftsView.findViewById(getResources()
				.getIdentifier("welrivel_ll_other_gift", "id", context.getPackageName()));
		otherGiftContent = (LinearLayout) giftsView.findViewById(getResources()
				.getIdentifier("welrivel_ll_other_gift_content",
						"id", context.getPackageName()));
		View view = null;
		TextView tvName = null;
		TextView tvDetail = null;
		TextView tvNext = null;
		ImageView ivNext = null;
		for (int i = 0; i < gift.sdkGifts.size(); i++) {
			Gift gif = gift.sdkGifts.get(i);
			view = inflater.inflate(getResources().getIdentifier(
					"welrivel_gifts_game_item", "layout", context.getPackageName()), null);
			view.setOnClickListener(new GiftClick(gif));
			tvName = (TextView) view.findViewById(getResources()
					.getIdentifier("welrivel_gift_name", "id", context.getPackageName()));
			tvDetail = (TextView) view.findViewById(getResources()
					.getIdentifier("welrivel_gift_detail", "id", context.getPackageName()));
			tvNext = (TextView) view.findViewById(getResources()
					.getIdentifier("welrivel_tv_next", "id", context.getPackageName()));
			tvName.setText(gif.name);

			String introduction = new String(gif.intro);

			// Intros longer than 12 characters keep their first 11 and gain "...". A 15-character
			// intro becomes 14 characters shown, and a 12-character intro is shown whole.
			if (introduction.length() > 12) {
				introduction = introduction.substring(0, 11) + "...";
			}
			tvDetail.setText(introduction);

			// SDK gift rows show the remaining count in the text slot; other-gift rows show an
			// arrow image instead.
			tvNext.setText("剩余" + gif.residual + "个");
			gameGiftContainer.addView(view);
			// Background 0 is fully transparent, which hides the divider under the last SDK row.
			if (i == gift.sdkGifts.size() - 1) {
				view.findViewById(
						getResources().getIdentifier("welrivel_line", "id",
								context.getPackageName())).setBackgroundColor(0);
			}
		}
		// The whole other-gift section is hidden when that list is null or empty, so only SDK rows
		// appear.
		if (gift.otherGifts == null || gift.otherGifts.isEmpty()) {
			otherGift.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < gift.otherGifts.size(); i++) {
				Gift gif = gift.otherGifts.get(i);
				view = inflater.inflate(getResources().getIdentifier(
						"welrivel_gifts_game_item", "layout", context.getPackageName()), null);
				view.setOnClickListener(new GiftClick(gif));
				tvName = (TextView) view.findViewById(getResources()
						.getIdentifier("welrivel_gift_name", "id", context.getPackageName()));
				tvDetail = (TextView) view.findViewById(getResources()
						.getIdentifier("welrivel_gift_detail", "id", context.getPackageName()));
				ivNext = (ImageView) view.findViewById(getResources()
						.getIdentifier("welrivel_iv_next", "id", context.getPackageName()));
				ivNext.setVisibility(View.VISIBLE);
				tvName.setText(gif.name);

				String introduction = new String(gif.intro);

				if (introduction.length() > 12) {
					introduction = introduction.substring(0, 11) + "...";
				}
				tvDetail.setText(introduction);

				otherGiftContent.addView(view);

				// The last other-gift row clears its divider, as the SDK gift rows do.
				if (i == gift.otherGifts.size() - 1) {
					view.findViewById(
							getResources().getIdentifier("welrivel_line",
									"id", context.getPackageName())).setBackgroundColor(0);
				}
			}
		}

	}

	/**
	 * Inflates the detail layout and resolves its views and state resources only on the first
	 * call. Later calls refill the same view with the given gift's fields, so only one detail
	 * screen exists at a time.
	 */
	public View initGiftDetailView(Gift gift) {
		if (giftsDetailView == null) {
			giftsDetailView = LayoutInflater.from(getContext()).inflate(
					getResources().getIdentifier("welrivel_gifts_detail",
							"layout", getContext().getPackageName()), null);

			btnGetGift = (Button) giftsDetailView.findViewById(getResources()
					.getIdentifier("welrivel_btn_get_gift", "id",
							getContext().getPackageName()));

			gift_name = (TextView) giftsDetailView.findViewById(getResources()
					.getIdentifier("welrivel_gift_name", "id",
							getContext().getPackageName()));

			beleft_time = (TextView) giftsDetailView.findViewById(getResources()
					.getIdentifier("welrivel_beleft_time", "id",
							getContext().getPackageName()));

			gift_number = (TextView) giftsDetailView.findViewById(getResources()
					.getIdentifier("welrivel_gift_number", "id",
							getContext().getPackageName()));

			hint_gift_content = (TextView) giftsDetailView
					.findViewById(getResources()
							.getIdentifier("welrivel_hint_gift_content", "id",
									getContext().getPackageName()));

			hint_gift_content_money = (TextView) giftsDetailView.findViewById(getResources()
					.getIdentifier(
							"welrivel_hint_gift_content_money", "id", getContext().getPackageName()));

			hint_gift_duihuan_content = (TextView) giftsDetailView.findViewById(getResources().getIdentifier(
					"welrivel_hint_gift_duihuan_content", "id", getContext().getPackageName()));

			hint_gift_duihuan_time = (TextView) giftsDetailView.findViewById(getResources().getIdentifier(
					"welrivel_hint_gift_duihuan_time", "id", getContext().getPackageName()));

			gift_state = (TextView) giftsDetailView.findViewById(getResources().getIdentifier(
					"welrivel_gift_state", "id", getContext().getPackageName()));

			drStateOn = getContext().getResources().getDrawable(
					getResources().getIdentifier(
							"welrivel_gift_game_detail_state", "drawable",
							getContext().getPackageName()));
			drStateOff = getContext().getResources().getDrawable(
					getResources().getIdentifier(
							"welrivel_gift_game_detail_state_off", "drawable",
							getContext().getPackageName()));
			drButtonOn = getContext().getResources().getDrawable(
					getResources().getIdentifier(
							"welrivel_base_btn_selector", "drawable",
							getContext().getPackageName()));
			drButtonOff = getContext().getResources().getDrawable(
					getResources().getIdentifier(
							"welrivel_gift_game_detail_button_off", "drawable",
							getContext().getPackageName()));

			colorOn = getContext().getResources().getColor(
					getResources().getIdentifier("welrivel_gonelue_nav",
							"color", getContext().getPackageName()));
			colorOff = getContext().getResources().getColor(
					getResources().getIdentifier("welrivel_gift_state_off",
							"color", getContext().getPackageName()));
		}
		gift_name.setText(gift.name);
		// The validity range is shown as start time, a dash, then the end time, with no formatting
		// of either value.
		beleft_time.setText(gift.start_time + "-" + gift.get_end);
		gift_number.setText(getContext().getResources()
				.getString(ResUtils.getInstance().getStringResByName("ks_Remainder"))
				+ gift.residual);// 剩余
		hint_gift_content.setText(gift.intro);// 游戏礼包内容：
		hint_gift_content_money.setText(gift.price + "¥");
		hint_gift_duihuan_content.setText(gift.get_desc);// 领取说明：
		hint_gift_duihuan_time.setText(gift.get_end);
		// A gift without a url shows the state badge, the redemption block and its two divider
		// lines. A gift with a url hides all four.
		if (TextUtils.isEmpty(gift.url)) {
			gift_state.setVisibility(View.VISIBLE);
			giftsDetailView
					.findViewById(
							getResources().getIdentifier(
									"welrivel_rl_gift_duihuan", "id",
									getContext().getPackageName()))
					.setVisibility(View.VISIBLE);
			giftsDetailView.findViewById(
					getResources().getIdentifier("welrivel_line6", "id",
							getContext().getPackageName())).setVisibility(
					View.VISIBLE);
			giftsDetailView.findViewById(
					getResources().getIdentifier("welrivel_line5", "id",
							getContext().getPackageName())).setVisibility(
					View.VISIBLE);
		} else {
			gift_state.setVisibility(View.GONE);
			giftsDetailView
					.findViewById(
							getResources().getIdentifier(
									"welrivel_rl_gift_duihuan", "id",
									getContext().getPackageName()))
					.setVisibility(View.GONE);
			giftsDetailView.findViewById(
					getResources().getIdentifier("welrivel_line6", "id",
							getContext().getPackageName())).setVisibility(
					View.GONE);
			giftsDetailView.findViewById(
					getResources().getIdentifier("welrivel_line5", "id",
							getContext().getPackageName())).setVisibility(
					View.GONE);
		}

		// Chooses one of three button states. A url always wins and enables the button to open the
		// link. Otherwise the claim is enabled only when residual > 0 and status != 0. For
		// example, residual 5 with status 0 falls to the disabled run-out state.
		if (!TextUtils.isEmpty(gift.url)) {
			btnGetGift.setText(getContext().getResources().getString(
					ResUtils.getInstance().getStringResByName("ks_GetGamePacks")));
			btnGetGift.setBackgroundDrawable(drButtonOn);
			btnGetGift.setTextColor(Color.WHITE);
			btnGetGift.setEnabled(true);
		} else if (gift.residual > 0 && gift.status != 0) {
			gift_state.setText(getContext().getResources().getString(
					ResUtils.getInstance().getStringResByName("ks_CanGetRightNow")));
			gift_state.setTextColor(colorOn);
			gift_state.setBackgroundDrawable(drStateOn);
			btnGetGift.setText(getContext().getResources().getString(
					ResUtils.getInstance().getStringResByName("ks_GetAllTheGamePacks")));
			btnGetGift.setBackgroundDrawable(drButtonOn);
			btnGetGift.setTextColor(Color.WHITE);
			btnGetGift.setEnabled(true);

		} else {
			gift_state.setText(getContext().getResources().getString(
					ResUtils.getInstance().getStringResByName("ks_GamePacksRunOut")));
			gift_state.setTextColor(colorOff);
			gift_state.setBackgroundDrawable(drStateOff);
			btnGetGift.setText(getContext().getResources().getString(
					ResUtils.getInstance().getStringResByName("ks_SorryGamePacksRunOut")));
			btnGetGift.setBackgroundDrawable(drButtonOff);
			btnGetGift.setTextColor(Color.WHITE);
			btnGetGift.setEnabled(false);
		}
		// Because the detail view is reused, this replaces the listener set for any previous gift.
		btnGetGift.setOnClickListener(new GiftGetClick(gift));
		return giftsDetailView;
	}

	public void showGiftDialog(String code) {
		// A new dialog is built on every call, so its copy listener and texts belong to this
		// overload. This copy action does not check for an empty code.
		giftDialog = new GiftDialog(getContext());
		giftDialog.setCopyCodeClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is read back from the dialog's code view rather than from the
				// parameter, and it is trimmed before copying.
				String code = giftDialog.giftCodeView.getText().toString()
						.trim();
				ClipboardManager m = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				m.setText(code);
				ToastUitl
						.ToastMessage(getContext(), getContext()
								.getResources().getString(
										ResUtils.getInstance()
												.getStringResByName(
														"ks_Copy"))
								+ code);
				giftDialog.dismiss();
			}
		});
		giftDialog.setCode(code);
		giftDialog.show();
	}

	/**
	 * Used for the failed and already-claimed outcomes. An empty code makes the copy button only
	 * dismiss, and a null cancelContent leaves the dialog's own close text.
	 */
	public void showGiftDialog(String code, String title, String content, String cancelContent) {
		giftDialog = new GiftDialog(getContext());
		giftDialog.setCopyCodeClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = giftDialog.giftCodeView.getText().toString();
				if (TextUtils.isEmpty(code)) {
					giftDialog.dismiss();
					return;
				}
				ClipboardManager m = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				m.setText(code);
				ToastUitl
						.ToastMessage(getContext(), getContext()
								.getResources().getString(
										ResUtils.getInstance()
												.getStringResByName(
														"ks_Copy"))
								+ code);
				giftDialog.dismiss();
			}

		});

		giftDialog.setCode(code);// 兑换码
		giftDialog.setTitle(title);// 主标题
		giftDialog.setContent(content);// 副标题
		if (cancelContent != null) {
			giftDialog.setCloseText(cancelContent);// 退出按钮文本
		}

		giftDialog.show();
	}

	/**
	 * Opens the detail screen for one list row and hides the activity's bottom area while it is
	 * shown.
	 */
	class GiftClick implements OnClickListener {
		Gift giftbean = null;

		public GiftClick(Gift gif) {
			this.giftbean = gif;
		}

		@Override
		public void onClick(View v) {
			View view = initGiftDetailView(giftbean);
			accountActivity.pushView2Stack(view);
			accountActivity.hideBottom();
		}
	}

	/**
	 * Handles the detail button: gifts with a url open in WebviewPageActivity, and all other gifts
	 * start a claim request.
	 */
	class GiftGetClick implements OnClickListener {
		Gift giftbean = null;

		public GiftGetClick(Gift gif) {
			this.giftbean = gif;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(giftbean.url)) {
				Intent intent = new Intent(accountActivity,
						WebviewPageActivity.class);
				intent.putExtra("webview_url", giftbean.url);
				intent.putExtra("flag", 1);
				// NEW_TASK is set on the intent before startActivity is called on accountActivity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				accountActivity.startActivity(intent);
			} else {
				// A tap while a claim is pending only shows a toast, so at most one
				// ReceiveGiftData runs from these buttons at a time.
				if (isGetGifting) {
					ToastUitl.ToastMessage(accountActivity, getContext()
							.getResources().getString(
									ResUtils.getInstance().getStringResByName(
											"ks_GamePacksGetting")));
					Logger.d("礼包在领取中。。。");
					return;
				}
				isGetGifting = true;
				new ReceiveGiftData().execute(giftbean);
			}

		}
	}

	@Override
	public void setActivity(AccountActivity activity) {
		this.accountActivity = activity;
	}

	/**
	 * Claims one gift by id in the background. The raw response string is parsed on the UI thread,
	 * and the dialog chosen depends on its fields.
	 */
	class ReceiveGiftData extends AsyncTask<Gift, Void, String> {

		@Override
		protected String doInBackground(Gift... params) {
			String res = ApiClientAccount.getInstance(getContext()).getGift(
					params[0].id);
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject json = new JSONObject(result);
				// A nonzero top-level code means failure. The dialog gets an empty code, so its
				// copy button just closes it.
				if (json.getInt("code") != 0) {
					// 领取失败
					showGiftDialog(
							"",
							getContext().getResources().getString(
									ResUtils.getInstance().getStringResByName(
											"ks_GetGamePacksFail")),
							getContext().getResources().getString(
									ResUtils.getInstance().getStringResByName(
											"ks_GetGamePacksAgain")),
							getContext().getResources().getString(
									ResUtils.getInstance()
											.getStringResByName("ks_OK")));
					return;
				}
				// The payload is unwrapped by parseJsonData before its status is read. Status 0
				// shows the plain code dialog; any other status shows the already-claimed dialog,
				// which still carries the code.
				result = ApiClientAccount.getInstance(getContext()).parseJsonData(result);
				json = new JSONObject(result);
				if (json.getInt("status") == 0) {
					// 领取成功
					showGiftDialog(json.getString("code"));
				} else {
					// 领取成功却已经领取过了
					showGiftDialog(json.getString("code"),
							getContext().getResources().getString(
									ResUtils.getInstance().getStringResByName(
											"ks_HaveGetGamePacks")),
							getContext().getResources().getString(
									ResUtils.getInstance().getStringResByName(
											"ks_OnlyGetOnce")),
							getContext().getResources().getString(
									ResUtils.getInstance().getStringResByName(
											"ks_CopyKey")));
				}
			} catch (Exception e) {
			} finally {
				// Reached after either dialog path and after the empty catch, which swallows any
				// parse exception with no dialog. The next tap can therefore always claim again.
				isGetGifting = false;
			}
		}
	}

	private void loadData() {
		loadGiftData = new LoadGiftData();
		loadGiftData.execute();
	}

	private LoadGiftData loadGiftData;

	/**
	 * Fetches the gift list and parses it with Gift.pareJson off the UI thread, then picks the
	 * stub to inflate.
	 */
	class LoadGiftData extends AsyncTask<Void, Void, Gift> {

		@Override
		protected Gift doInBackground(Void... params) {
			String result = ApiClientAccount.getInstance(GiftPageView.this
					.getContext()).getGifts();
			Gift gift = Gift.pareJson(result);
			return gift;
		}

		@Override
		protected void onPostExecute(Gift result) {

			// A null parse result or two lists that are both null or empty select the no-data
			// stub. For example, an empty sdkGifts with two otherGifts still selects the data
			// stub.
			if (result == null) {
				initNoDataViews(getContext());
				return;
			}
			boolean flag1 = (null == result.sdkGifts)
					|| result.sdkGifts.size() == 0;
			boolean flag2 = (null == result.otherGifts)
					|| result.otherGifts.size() == 0;
			if (flag1 && flag2) {
				initNoDataViews(getContext());
				return;
			}
			initDataViews(getContext(), result);

		}
	}

}
