/*
 * Plain user profile, also used as app.userSession. Most strings start empty, but carNumber,
 * mileage and headImgContent start null, so tests on them must allow both null and empty.
 */
package com.privivex.hhcar.model;

//用户信息数据结构定义
public class UserInfo {
    public String username = "";
    public String password = "";
    public String phone = "";
    public String nickname = "";
    public String userId = "";
    public String level = "";
    public String token = "";
    public String carModelId = "";
    public String carModelName = "";
    public String color = "";
    public String carNumber;
    public String mileage;
    public String avatarPath = "";
    public String headImgContent;
    /**
     * Dealer and insurer stay null until picked or parsed.
     */
    public SaleShop saleShop;
    public InsuranceCompany insurance;
}
