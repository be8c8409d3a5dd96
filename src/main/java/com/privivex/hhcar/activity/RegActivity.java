/*
 * Collects and sends a user registration. Car model, sale shop and insurance are chosen on other
 * screens through shared fields on app. Those fields are cleared in onCreate and shown on the
 * buttons in each onResume. A focus listener on the username field is attached for the
 * availability check, whose reply comes back as request 7. submitReg checks the form and sends
 * request 3.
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
import com.privivex.hhcar.model.SaleShop;
import com.privivex.hhcar.model.InsuranceCompany;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.webservice.WebServiceThread;

public class RegActivity extends SuperActivity {
	
	// User Info
	boolean usernameAvailable;
	UserInfo userInfo;
	
	// Response
	private BaseResponse regResult;
	
	// Views
	EditText usernameEdit;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText nicknameEdit;
	private EditText colorEdit;
	private Spinner carNoFirstSpinner;
	private Spinner carNoSecondSpinner;
	EditText carNumberEdit;
	private EditText mileageEdit;
	private Button carModelButton;
	private Button saleShopButton;
	private Button insuranceButton;
	private Button regButton;
	
	TextView usernameStatus;
	
	private Handler handler = new RegHandler(this);
	
	/**
	 * The reply reaches onSuccess under byte 7.
	 */
	final void checkUsername(String username) {
		requestTask = new WebServiceThread((byte) 7, "UserNameIsExist", ApiParams.buildUsernameParams(username), this, false);
	}
	
	/**
	 * These fields live on the shared app object, so clearing them also drops choices made for any
	 * earlier form.
	 */
	private void clearSelectedCar() {
		app.selectedBrand = null;
		app.selectedCarModel = null;
		app.selectedInsurance = null;
		app.selectedSaleShop = null;
	}
	
	private void initTitle() {
		initBackButton();
		setTitleText("用户注册");
	}
	
	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.editTextUsername);
		usernameStatus = (TextView) findViewById(R.id.textViewUsernameStatus);
		phoneEdit = (EditText) findViewById(R.id.editTextPhone);
		passwordEdit = (EditText) findViewById(R.id.editTextPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.editTextConfirmPassword);
		nicknameEdit = (EditText) findViewById(R.id.editTextNickname);
		colorEdit = (EditText) findViewById(R.id.editTextColor);
		carNoFirstSpinner = (Spinner) findViewById(R.id.spinnerCarNumber0);
		// The two spinners hold the first and second parts of the plate, which buildCarNumber puts
		// in front of the typed text.
		setSpinnerItems(carNoFirstSpinner, resources.getStringArray(R.array.carNoFirstArray));
		carNoSecondSpinner = (Spinner) findViewById(R.id.spinnerCarNumber1);
		setSpinnerItems(carNoSecondSpinner, resources.getStringArray(R.array.carNoSecondArray));
		carNumberEdit = (EditText) findViewById(R.id.editTextCarNumber);
		
		// Username Focus
		usernameEdit.setOnFocusChangeListener(new RegFocusChangeListener(this));
		carNumberEdit.addTextChangedListener(new CarNumberWatcher(this));
		mileageEdit = (EditText) findViewById(R.id.editTextMileage);
		
		carModelButton = (Button) findViewById(R.id.buttonCarModel);
		carModelButton.setOnClickListener(this);
		saleShopButton = (Button) findViewById(R.id.buttonSaleShop);
		saleShopButton.setOnClickListener(this);
		insuranceButton = (Button) findViewById(R.id.buttonInsuranceCompany);
		insuranceButton.setOnClickListener(this);
	}
	
	private void showSelectedCar() {
		if (null != app.selectedCarModel) {
			carModelButton.setText(app.selectedCarModel.name);
		}
		if (null != app.selectedSaleShop) {
			saleShopButton.setText(app.selectedSaleShop.name);
		}
		if (null != app.selectedInsurance) {
			insuranceButton.setText(app.selectedInsurance.name);
		}
	}
	
	private void initRegButton() {
		regButton = (Button) findViewById(R.id.buttonReg);
		regButton.setOnClickListener(this);
	}
	
	/**
	 * The checks run in order, and only the first failure shows a toast. The phone has only a
	 * lower bound of 11 characters. The plate is optional: an empty one passes, and otherwise it
	 * needs at least 7 characters counted after the spinner prefixes are added.
	 */
	private void submitReg() {
		String username = usernameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		String nickname = nicknameEdit.getText().toString().trim();
		String color = colorEdit.getText().toString().trim();
		String carNumber = buildCarNumber();
		String mileage = mileageEdit.getText().toString().trim();
		
		// Validation
		if (username.length() == 0) {
			showToastResource(R.string.usernameIsNull);
		} else if (phone.length() == 0) {
			showToastResource(R.string.phoneIsNull);
		} else if (phone.length() < 11) {
			showToastText("手机号码非法");
		} else if (password.length() == 0) {
			showToastResource(R.string.passwordIsNull);
		} else if (confirmPassword.length() == 0) {
			showToastResource(R.string.confirmPasswordIsNull);
		} else if (!password.equals(confirmPassword)) {
			showToastResource(R.string.passwordAndConfirmPasswordNotEqual);
		} else if (carNumber.length() > 0 && carNumber.length() < 7) {
			showToastResource(R.string.carNumberIsIllegal);
		} else {
			// Only selections that are not null are copied. Shop and insurance are copied into new
			// objects holding just the id and name.
			userInfo = new UserInfo();
			userInfo.username = username;
			userInfo.password = password;
			userInfo.phone = phone;
			userInfo.nickname = nickname;
			userInfo.color = color;
			userInfo.carNumber = carNumber;
			userInfo.mileage = mileage;
			if (null != app.selectedCarModel) {
				userInfo.carModelName = app.selectedCarModel.name;
				userInfo.carModelId = app.selectedCarModel.id;
			}
			if (null != app.selectedSaleShop) {
				userInfo.saleShop = new SaleShop();
				userInfo.saleShop.id = app.selectedSaleShop.id;
				userInfo.saleShop.name = app.selectedSaleShop.name;
			}
			if (null != app.selectedInsurance) {
				userInfo.insurance = new InsuranceCompany();
				userInfo.insurance.id = app.selectedInsurance.id;
				userInfo.insurance.name = app.selectedInsurance.name;
			}
			requestTask = new WebServiceThread((byte) 3, "UserReg", ApiParams.buildUserProfileParams(userInfo), this);
		}
	}
	
	/**
	 * Returns "" when nothing was typed, without reading the spinners. Otherwise it returns the
	 * first spinner value, then the second, then the trimmed text.
	 */
	private String buildCarNumber() {
		String carNumber = carNumberEdit.getText().toString().trim();
		if (carNumber.length() > 0) {
			String first = carNoFirstSpinner.getSelectedItem().toString();
			String second = carNoSecondSpinner.getSelectedItem().toString();
			return first + second + carNumber;
		}
		return "";
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		
		if (view == carModelButton) {
			openActivityWithType(SelectBrandListActivity.class, 0);
		} else if (view == saleShopButton) {
			openActivity(SelectSaleShopAreaListActivity.class);
		} else if (view == insuranceButton) {
			openActivity(SelectInsuranceCompanyListActivity.class);
		} else if (view == regButton) {
			submitReg();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_reg);
		
		// Runs before setupViews and before the first onResume, so the first
		// showSelectedCar sees nothing stale.
		clearSelectedCar();
		
		setupViews();
	}
	
	@Override
	public void onSuccess(byte webMethod, String response) {
		super.onSuccess(webMethod, response);
		switch (webMethod) {// 根据方法名称分类解析
		case 3:// 注册
			try {
				// Success sends handler message 0. A server failure passes its message through
				// errorMessage with 100, and a null result or an exception sends 101.
				regResult = ResponseParser.parseResult(response);
				if (regResult != null) {
					if (regResult.success) {
						handler.sendEmptyMessage(0);
					} else {
						errorMessage = regResult.message;
						uiHandler.sendEmptyMessage(100);
					}
				} else {
					uiHandler.sendEmptyMessage(101);
				}
			} catch (Exception e) {
				uiHandler.sendEmptyMessage(101);
			}
			break;
		// A successful check sends handler message 2 and a failed one sends 1. A null result sends
		// nothing.
		case 7:// 用户名是否已经存在
			try {
				regResult = ResponseParser.parseResult(response);
				if (regResult != null) {
					if (regResult.success) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(1);
					}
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
		initRegButton();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		showSelectedCar();
	}
}
