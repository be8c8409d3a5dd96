/*
 * Edits the user's profile, either as a full form (mode 0) or as one field chosen by the "type"
 * extra, then sends the change to the server. onCreate reads the mode, restoreSelections seeds the
 * shared app.selected* car model, dealer and insurance fields from app.userSession, and initViews
 * fills the inputs and hides the rows the mode does not edit. The picker screens opened from the
 * buttons are separate screens, and onResume shows whatever the shared app.selected* fields hold
 * on the buttons. submit checks the mode's field, builds a UserInfo and issues request 90.
 * onSuccess parses the reply, and onSaveSuccess makes the returned profile the new session and may
 * open a follow-up screen.
 */
package com.privivex.hhcar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.privivex.hhcar.R;
import com.privivex.hhcar.model.CarModel;
import com.privivex.hhcar.model.SaleShop;
import com.privivex.hhcar.model.InsuranceCompany;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.UserInfoResponse;
import com.privivex.webservice.WebServiceThread;

public class ModifyUserDataActivity extends SuperActivity {
	boolean pending;

	private Spinner carNumberSpinnerFirst, carNumberSpinnerSecond; 
	
	// which profile field this screen edits, taken from the "type" extra
	private int mode;
	
	private UserInfo userEditInfo;
	/**
	 * userEditInfo is the profile built by the latest submit; userEditResponse is the parsed
	 * reply, written by onSuccess and read by onSaveSuccess.
	 */
	private UserInfoResponse userEditResponse;

	EditText carNumberInput; 
	
	private Button submitButton, carModelButton, saleShopButton,
			insuranceCompanyButton;
	private EditText phoneInput, nicknameInput, colorInput, mileageInput;

	/**
	 * Built with this activity; onSuccess posts message 0 to it only when the server accepts the
	 * edit.
	 */
	private Handler successHandler = new ModifyUserDataHandler(this);

	private void initSubmitButton() {
		submitButton = (Button) findViewById(R.id.buttonSubmit);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Reads and trims every input whatever the mode, then checks only the field this mode edits. A
	 * failed check shows a toast and returns before anything is sent, and modes with no case in
	 * the switch send without any check.
	 */
	private void submit() {
		userEditInfo = new UserInfo();
		String phone = phoneInput.getText().toString().trim();
		final String nickname = nicknameInput.getText().toString().trim();
		final String color = colorInput.getText().toString().trim();
		final String carNumber = getCarNumber();
		final String mileage = mileageInput.getText().toString().trim();

		switch (mode) {
		case 0:
			if (phone.length() == 0) {
				showToastResource(R.string.phoneIsNull);
				return;
			}
			break;
		case 1:
		case 11:
		case 16:
		case 19:
		case 20:
			if (app.selectedSaleShop == null) {
				showToastText("请选择经销商");
				return;
			}
			break;
		case 10:
			if (app.selectedCarModel == null) {
				showToastText("请选择型号");
				return;
			}
			break;
		case 12:
			if (color.length() == 0) {
				showToastText("请输入汽车颜色");
				return;
			}
			break;
		case 13:
			// The length includes the spinner prefix. With one-character spinner items, as
			// fillCarNumber's split expects, "A" + "B" + "12345" gives 7 and passes, while "A" +
			// "B" + "123" gives 5 and is rejected.
			if (carNumber.length() == 0) {
				showToastText("请输入车牌");
				return;
			} else if (carNumber.length() > 0 && carNumber.length() < 7) {
				showToastResource(R.string.carNumberIsIllegal);
				return;
			}
			break;
		case 14:
			if (mileage.length() == 0) {
				showToastText("请输入行驶里程");
				return;
			}
			break;
		case 15:
			if (app.selectedInsurance == null) {
				showToastText("请选择保险公司");
				return;
			}
			break;
		case 17:
		case 18:
			if (nickname.length() == 0) {
				showToastText("昵称不能为空");
				return;
			}
			break;
		}

		// In single-field modes the hidden inputs were never filled, so those fields carry empty
		// strings.
		userEditInfo.phone = phone;
		userEditInfo.nickname = nickname;
		userEditInfo.color = color;
		userEditInfo.carNumber = carNumber;
		userEditInfo.mileage = mileage;

		// Model, dealer and insurance come from the shared app.selected* fields, not from inputs.
		// restoreSelections seeds them, so a selection the user never touched resends the saved
		// value.
		if (app.selectedCarModel != null) {
			userEditInfo.carModelId = app.selectedCarModel.id;
			userEditInfo.carModelName = app.selectedCarModel.name;
		}

		if (app.selectedSaleShop != null) {
			userEditInfo.saleShop = new SaleShop();
			userEditInfo.saleShop.id = app.selectedSaleShop.id;
			userEditInfo.saleShop.name = app.selectedSaleShop.name;
		}

		if (app.selectedInsurance != null) {
			userEditInfo.insurance = new InsuranceCompany();
			userEditInfo.insurance.id = app.selectedInsurance.id;
			userEditInfo.insurance.name = app.selectedInsurance.name;
		}

		requestUserEdit(userEditInfo);
	}

	/**
	 * Prepends the two spinner selections only when the typed part is non-empty. An empty input
	 * therefore yields "" and mode 13 reports it as missing rather than as too short.
	 */
	private String getCarNumber() {
		String ret = carNumberInput.getText().toString().trim();
		if (ret.length() > 0) {
			ret = carNumberSpinnerFirst.getSelectedItem().toString()
					+ carNumberSpinnerSecond.getSelectedItem().toString() + ret;
		}
		return ret;
	}
	
	/**
	 * Copies the four account fields from the current session onto the returned profile before it
	 * replaces app.userSession. The session after the edit then keeps the same username, token,
	 * user id and password.
	 */
	final void onSaveSuccess() {
		showToastText("修改成功");
		// keep the account fields of the current session on the returned profile
		userEditResponse.userInfo.username = app.userSession.username;
		userEditResponse.userInfo.token = app.userSession.token;
		userEditResponse.userInfo.userId = app.userSession.userId;
		userEditResponse.userInfo.password = app.userSession.password;
		app.userSession = userEditResponse.userInfo;
		// Modes 1 and 16 to 20 open a next screen before this one finishes; modes 0 and 10 to 15
		// only finish.
		switch (mode) {
		case 1:
			openActivity(CouponListActivity.class);
			break;
		case 16:
			openActivity(ChatActivity.class);
			break;
		case 17:
			openActivity(NewPostActivity.class);
			break;
		case 18:
			openActivity(PostReplyActivity.class);
			break;
		case 19:
			openActivity(CouponContentActivity.class);
			break;
		case 20:
			openActivity(ReserveActivity.class);
			break;
		}
		finish();
	}

	private void requestUserEdit(UserInfo userEditInfo) {
		// Request code 90 sends the reply to case 90 in onSuccess. The parameters combine the
		// current session with the edited values.
		requestTask = new WebServiceThread((byte) 90,
				"UserEdit", ApiParams.buildProfileUpdateParams(app.userSession,
						userEditInfo), this);
	}

	/**
	 * Seeds the shared selections from the saved profile for the fields this mode edits, so a
	 * choice left from an earlier screen is not sent. An entry counts as set only when its name
	 * is non-empty. All three are cleared first, so modes 12, 13, 14, 17 and 18
	 * send none of them and the other modes send only their own.
	 */
	private void restoreSelections() {
		app.selectedSaleShop = null;
		app.selectedCarModel = null;
		app.selectedInsurance = null;
		switch (mode) {
		case 0:
			app.selectedCarModel = null;
			if (app.userSession.carModelName != null
					&& app.userSession.carModelName.length() > 0) {
				app.selectedCarModel = new CarModel();
				app.selectedCarModel.id = app.userSession.carModelId;
				app.selectedCarModel.name = app.userSession.carModelName;
			}
			app.selectedInsurance = null;
			if (app.userSession.insurance != null
					&& app.userSession.insurance.name != null
					&& app.userSession.insurance.name.length() > 0) {
				app.selectedInsurance = new InsuranceCompany();
				app.selectedInsurance.id = app.userSession.insurance.id;
				app.selectedInsurance.name = app.userSession.insurance.name;
			}
			app.selectedSaleShop = null;
			if (app.userSession.saleShop != null
					&& app.userSession.saleShop.name != null
					&& app.userSession.saleShop.name.length() > 0) {
				app.selectedSaleShop = new SaleShop();
				app.selectedSaleShop.id = app.userSession.saleShop.id;
				app.selectedSaleShop.name = app.userSession.saleShop.name;
			}
			break;
		case 1:
		case 11:
		case 16:
		case 19:
		case 20:
			app.selectedSaleShop = null;
			if (app.userSession.saleShop != null
					&& app.userSession.saleShop.name != null
					&& app.userSession.saleShop.name.length() > 0) {
				app.selectedSaleShop = new SaleShop();
				app.selectedSaleShop.id = app.userSession.saleShop.id;
				app.selectedSaleShop.name = app.userSession.saleShop.name;
			}
			break;
		case 10:
			app.selectedCarModel = null;
			if (app.userSession.carModelName != null
					&& app.userSession.carModelName.length() > 0) {
				app.selectedCarModel = new CarModel();
				app.selectedCarModel.id = app.userSession.carModelId;
				app.selectedCarModel.name = app.userSession.carModelName;
			}
			break;
		case 15:
			app.selectedInsurance = null;
			if (app.userSession.insurance != null
					&& app.userSession.insurance.name != null
					&& app.userSession.insurance.name.length() > 0) {
				app.selectedInsurance = new InsuranceCompany();
				app.selectedInsurance.id = app.userSession.insurance.id;
				app.selectedInsurance.name = app.userSession.insurance.name;
			}
			break;
		case 17:
		case 18:
			app.selectedSaleShop = null;
			app.selectedCarModel = null;
			app.selectedInsurance = null;
			break;
		}
	}

	private void initTitle() {
		initBackButton();
		setTitleText("修改个人资料");
	}

	/**
	 * Binds every input and button first, whatever the mode. Mode 0 then prefills the whole form.
	 * Each other mode hides every row but the one it edits, and also hides the separator under the
	 * row it keeps.
	 */
	private void initViews() {
		((TextView) findViewById(R.id.textViewUsername)).setText(app.userSession.username);
		phoneInput = (EditText) findViewById(R.id.editTextPhone);
		nicknameInput = (EditText) findViewById(R.id.editTextNickname);
		colorInput = (EditText) findViewById(R.id.editTextColor);
		carNumberSpinnerFirst = (Spinner) findViewById(R.id.spinnerCarNumber0);
		setSpinnerItems(carNumberSpinnerFirst,
				resources.getStringArray(R.array.carNoFirstArray));
		carNumberSpinnerSecond = (Spinner) findViewById(R.id.spinnerCarNumber1);
		setSpinnerItems(carNumberSpinnerSecond,
				resources.getStringArray(R.array.carNoSecondArray));
		carNumberInput = (EditText) findViewById(R.id.editTextCarNumber);
		carNumberInput.addTextChangedListener(new CarNumberWatcher(this));
		mileageInput = (EditText) findViewById(R.id.editTextMileage);
		carModelButton = (Button) findViewById(R.id.buttonCarModel);
		carModelButton.setOnClickListener(this);
		saleShopButton = (Button) findViewById(R.id.buttonSaleShop);
		saleShopButton.setOnClickListener(this);
		insuranceCompanyButton = (Button) findViewById(R.id.buttonInsuranceCompany);
		insuranceCompanyButton.setOnClickListener(this);
		switch (mode) {
		case 0:
			phoneInput.setText(app.userSession.phone);
			nicknameInput.setText(app.userSession.nickname);
			colorInput.setText(app.userSession.color);
			fillCarNumber();
			// A stored mileage of "0" counts as unset and leaves the field empty; null is skipped
			// the same way.
			if (app.userSession.mileage != null && !app.userSession.mileage.equals("0")) {
				mileageInput.setText(app.userSession.mileage);
			}
			break;
		case 1:
		case 11:
		case 16:
		case 19:
		case 20:
			hidePhoneLayout();
			hideNicknameLayout();
			hideCarModelLayout();
			hideColorLayout();
			hideCarNumberLayout();
			hideMileageLayout();
			hideInsuranceLayout();
			findViewById(R.id.textViewSaleShopSepLine)
					.setVisibility(View.GONE);
			break;
		case 10:
			hidePhoneLayout();
			hideNicknameLayout();
			hideSaleShopLayout();
			hideColorLayout();
			hideCarNumberLayout();
			hideMileageLayout();
			hideInsuranceLayout();
			findViewById(R.id.textViewCarModelSepLine)
					.setVisibility(View.GONE);
			break;
		case 12:
			colorInput.setText(app.userSession.color);
			hidePhoneLayout();
			hideNicknameLayout();
			hideSaleShopLayout();
			hideCarModelLayout();
			hideCarNumberLayout();
			hideMileageLayout();
			hideInsuranceLayout();
			findViewById(R.id.textViewColorSepLine)
					.setVisibility(View.GONE);
			break;
		case 13:
			fillCarNumber();
			hidePhoneLayout();
			hideNicknameLayout();
			hideSaleShopLayout();
			hideCarModelLayout();
			hideColorLayout();
			hideMileageLayout();
			hideInsuranceLayout();
			findViewById(R.id.textViewCarNumberSepLine)
					.setVisibility(View.GONE);
			break;
		case 14:
			if (app.userSession.mileage != null && !app.userSession.mileage.equals("0")) {
				mileageInput.setText(app.userSession.mileage);
			}
			hidePhoneLayout();
			hideNicknameLayout();
			hideSaleShopLayout();
			hideCarModelLayout();
			hideColorLayout();
			hideCarNumberLayout();
			hideInsuranceLayout();
			findViewById(R.id.textViewMileageSepLine)
					.setVisibility(View.GONE);
			break;
		// No separator is hidden here because the insurance row has none; see hideInsuranceLayout.
		case 15:
			hidePhoneLayout();
			hideNicknameLayout();
			hideSaleShopLayout();
			hideCarModelLayout();
			hideColorLayout();
			hideCarNumberLayout();
			hideMileageLayout();
			break;
		case 17:
		case 18:
			hidePhoneLayout();
			hideSaleShopLayout();
			hideCarModelLayout();
			hideColorLayout();
			hideCarNumberLayout();
			hideInsuranceLayout();
			hideMileageLayout();
			findViewById(R.id.textViewNicknameSepLine)
					.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Splits the saved number into first character, second character and the rest. For example,
	 * "AB12345" selects "A" and "B" in the spinners and puts "12345" in the input. A one- or
	 * two-character value fills only the spinners it reaches.
	 */
	private void fillCarNumber() {
		if (app.userSession.carNumber != null && app.userSession.carNumber.length() > 0) {
			String str = app.userSession.carNumber.substring(0, 1);
			selectSpinnerItem(carNumberSpinnerFirst, str);
			if (app.userSession.carNumber.length() > 1){
				str = app.userSession.carNumber.substring(1, 2);
				selectSpinnerItem(carNumberSpinnerSecond, str);
			}
			if (app.userSession.carNumber.length() > 2) {
				str = app.userSession.carNumber.substring(2);
				carNumberInput.setText(str);
			}
			
		}
	}

	private void hidePhoneLayout() {
		findViewById(R.id.layoutPhone)
				.setVisibility(View.GONE);
		findViewById(R.id.textViewPhoneSepLine)
				.setVisibility(View.GONE);
	}

	private void hideNicknameLayout() {
		findViewById(R.id.layoutNickname)
				.setVisibility(View.GONE);
		findViewById(R.id.textViewNicknameSepLine)
				.setVisibility(View.GONE);
	}

	private void hideCarModelLayout() {
		findViewById(R.id.layoutCarModel)
				.setVisibility(View.GONE);
		findViewById(R.id.textViewCarModelSepLine)
				.setVisibility(View.GONE);
	}

	private void hideSaleShopLayout() {
		findViewById(R.id.layoutSaleShop)
				.setVisibility(View.GONE);
		findViewById(R.id.textViewSaleShopSepLine)
				.setVisibility(View.GONE);
	}

	private void hideColorLayout() {
		findViewById(R.id.layoutColor).setVisibility(View.GONE);
		findViewById(R.id.textViewColorSepLine).setVisibility(View.GONE);
	}

	private void hideCarNumberLayout() {
		findViewById(R.id.layoutCarNumber).setVisibility(View.GONE);
		findViewById(R.id.textViewCarNumberSepLine).setVisibility(View.GONE);
	}

	private void hideMileageLayout() {
		findViewById(R.id.layoutMileage).setVisibility(View.GONE);
		findViewById(R.id.textViewMileageSepLine).setVisibility(View.GONE);
	}

	/**
	 * Unlike the other hide helpers, this one has no separator line to hide.
	 */
	private void hideInsuranceLayout() {
		findViewById(R.id.layoutInsuranceCompany).setVisibility(View.GONE);
	}

	/**
	 * Runs from onResume, so each button shows the name in its shared app.selected* field, or the
	 * pleaseSelect string when that field is null.
	 */
	private void refreshSelections() {
		if (app.selectedCarModel != null) {
			carModelButton.setText(app.selectedCarModel.name);
		} else {
			carModelButton.setText(R.string.pleaseSelect);
		}

		if (app.selectedSaleShop != null) {
			saleShopButton.setText(app.selectedSaleShop.name);
		} else {
			saleShopButton.setText(R.string.pleaseSelect);
		}

		if (app.selectedInsurance != null) {
			insuranceCompanyButton.setText(app.selectedInsurance.name);
		} else {
			insuranceCompanyButton.setText(R.string.pleaseSelect);
		}
	}

	/**
	 * A rejected edit stores the server message in errorMessage and posts 100. A missing or
	 * unparsable reply posts 101.
	 */
	@Override
	public void onSuccess(byte requestCode, String response) {
		super.onSuccess(requestCode, response);
		switch (requestCode) {
		case 90:
			try {
				// An exception thrown while parsing or dispatching also posts 101, the same as a
				// null result.
				userEditResponse = ResponseParser.parseUserInfo(response);
				if (userEditResponse != null) {
					if (userEditResponse.success) {
						successHandler.sendEmptyMessage(0);
					} else {
						errorMessage = userEditResponse.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		}
	}

	protected void setupViews() {
		initTitle();
		initViews();
		initSubmitButton();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Each picker opens as a separate screen. When this screen resumes, refreshSelections
		// shows the shared selections on the buttons.
		if (view == carModelButton) {
			openActivityWithType(SelectBrandListActivity.class, 0);
		} else if (view == saleShopButton) {
			openActivity(SelectSaleShopAreaListActivity.class);
		} else if (view == insuranceCompanyButton) {
			openActivity(SelectInsuranceCompanyListActivity.class);
		} else if (view == submitButton) {
			submit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_user_data);
		// mode must be read before restoreSelections and the view setup, which both branch on it. A
		// missing extra gives mode 0, the full form.
		mode = getIntent().getIntExtra("type", 0);
		restoreSelections();

		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshSelections();
	}

}
