/*
 * Holds app-wide mutable state as plain String and Boolean fields with paired getters and setters,
 * so one screen can store values such as an order id, a cart line, name and address parts, and
 * another screen can read them back later. getInstance hands out one static object, so values live
 * only in memory, for as long as that object is kept. Nothing is validated: any string, including
 * null, is stored as given and returned unchanged. Setter prefixes vary (seta, Set, set), so pair
 * each setter with its getter by field name rather than by prefix.
 */
package com.alvaza.administrator.alvaza_v2.alvaza.administrator.pharmeasy;

import android.app.Application;

public class recordxpertGlobalClass extends Application{


    public static final String TAG = "recordxpertGlobalClass";

    /**
     * Public and static, so any class can read or replace the shared object directly; getInstance
     * creates one only while this is still null.
     */
    public static recordxpertGlobalClass instance;

    /**
     * Returns the static instance, building it with the plain constructor when it is null; later
     * calls return that same object until instance is reassigned.
     */
    public static recordxpertGlobalClass getInstance() {
        if(instance==null)
            instance= new recordxpertGlobalClass();
        return instance;

    }

    /**
     * imgName and grand_total start as the string "0" rather than null, so a reader sees "0"
     * before any setter runs.
     */
    private String imgName ="0";

    public String getimgName() {
        return   imgName;
    }

    public  void setaimgName(String imgName) {
        this.imgName = imgName;
    }

    private String grand_total ="0";

    public String getGrandTotal() {
        return   grand_total;
    }

    public  void setaGrandTotal(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * medicineNew, price_New, discriptionNew and qty_New have no initializer, so their getters
     * return null until the matching seta setter is called. Price and quantity are kept as
     * strings, and no arithmetic is done on them here.
     */
    private String medicineNew;

    public String getmedicineNew() {
        return   medicineNew;
    }

    public  void setamedicineNew(String medicineNew) {
        this.medicineNew = medicineNew;
    }

    private String price_New;

    public String getprice_New() {
        return   price_New;
    }

    public  void setaprice_New(String price_New) {
        this.price_New = price_New;
    }

    private String discriptionNew;

    public String getdiscriptionNew() {
        return   discriptionNew;
    }

    public  void setadiscriptionNew(String discriptionNew) {
        this.discriptionNew = discriptionNew;
    }

    private String qty_New;

    public String getqty_New() {
        return   qty_New;
    }

    public  void setaqty_New(String qty_New) {
        this.qty_New = qty_New;
    }


    /**
     * These Boolean wrappers start as false, but the setters accept null. A caller that unboxes a
     * stored null into a primitive boolean would throw NullPointerException.
     */
    private Boolean u_selection=false;
    public Boolean getU_selection() {
        return   u_selection;
    }

    public  void setaU_selection(Boolean u_selection) {
        this.u_selection = u_selection;
    }

    private Boolean enableAddBtn =false;
    public Boolean getAddBtnStatus() {
        return   enableAddBtn;
    }
    public  void setaAddBtnStatus(Boolean enableAddBtn ) {
        this.enableAddBtn = enableAddBtn;
    }
    /**
     * First name, middle name and phone number default to an empty string, while last name,
     * address, city and pincode default to null. Readers therefore see "" for some unset fields
     * and null for others.
     */
    private String strFirstName ="";

    public String getFirstName() {
        return   strFirstName;
    }

    public  void setaFirstName(String strFirstName) {
        this.strFirstName = strFirstName;
    }

    private String strMiddleName ="";

    public String getMiddleName() {
        return   strMiddleName;
    }

    public  void setaMiddleName(String strMiddleName) {
        this.strMiddleName = strMiddleName;
    }

    private String strLastName;


    public  String getLastName() {
        return   strLastName;
    }

    public  void SetLastName(String strLastName) {
        this.strLastName = strLastName;
    }


    private String strAddress;

    public  String getAddress() {
        return   strAddress;
    }

    public  void SetAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    private String strPhnNo ="";

    public  String getPhnNo() {
        return   strPhnNo;
    }

    public  void SetPhnNo(String strPhnNo) {
        this.strPhnNo = strPhnNo;
    }

    private String strCity;

    public  String getCity() {
        return   strCity;
    }


    public  void SetCity(String strCity) {
        this.strCity = strCity;
    }

    private String strPincode;

    public  String getPinCode() {
        return   strPincode;
    }


    public  void SetPinCode(String strPincode) {
        this.strPincode = strPincode;
    }

    /**
     * YourOrderStatus reads this in onCreate. It stays null until SetaOrderId stores a value, and
     * each call overwrites the previous id, so only the most recent order is held.
     */
    private String order_id;

    public  String getOrderId() {
        return   order_id;
    }

    public  void SetaOrderId(String order_id) {
        this.order_id = order_id;
    }


    /**
     * Kept as a field so setAppurl can replace it at runtime. The default ends with a slash, so a
     * relative path appended to it needs no separator.
     */
    String Appurl = "http://www.app-host.example/";
    /**
     * These six fields are package-private and start as empty strings, so code in this package can
     * read or write them without going through the accessors below.
     */
    String strHospitalId="",strEmail="",strHName="",strptUserId="",
            strptEmail="",strptUserName="";

    public String getAppurl() {
        return Appurl;
    }

    public void setAppurl(String appurl) {
        Appurl= appurl;
    }


    public String getStrHName() {
        return strHName;
    }

    public void setStrHName(String strHName) {
        this.strHName =strHName;
    }

    public String getStrHospitalId() {
        return strHospitalId;
    }

    public void setStrHospitalId(String strHospitalId) {
        this.strHospitalId =strHospitalId;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail =strEmail;
    }


    public String getStrptUserId() {
        return strptUserId;
    }

    public void setStrptUserId(String strptUserId) {
        this.strptUserId = strptUserId;
    }

    public String getStrptEmail() {
        return strptEmail;
    }

    public void setStrptEmail(String strptEmail) {
        this.strptEmail = strptEmail;
    }

    public String getStrptUserName() {
        return strptUserName;
    }

    public void setStrptUserName(String strptUserName) {
        this.strptUserName = strptUserName;
    }

    /**
     * From here on, the fields are package-private and uninitialized, so each getter returns null
     * until its setter runs.
     */
    String strpidHosp;

    public String getStrpidHosp() {
        return strpidHosp;
    }

    public void setStrpidHosp(String strpidHosp) {
        this.strpidHosp=strpidHosp;
    }

    String strpnameHosp;

    public String getStrpnameHosp() {
        return strpnameHosp;
    }

    public void setStrpnameHosp(String strpnameHosp) {
        this.strpnameHosp=strpnameHosp;
    }

    String strrefnoHosp;

    public String getStrrefnoHosp() {
        return strrefnoHosp;
    }

    public void setStrrefnoHosp(String strrefnoHosp) {
        this.strrefnoHosp=strrefnoHosp;
    }

    String strhospIdHosp;

    public String getStrhospIdHosp() {
        return strhospIdHosp;
    }

    public void setStrhospIdHosp(String strhospIdHosp) {
        this.strhospIdHosp=strhospIdHosp;
    }

    String strrefno_value;

    public String getStrrefno_value() {
        return strrefno_value;
    }

    public void setStrrefno_value(String strrefno_value) {
        this.strrefno_value=strrefno_value;
    }

    String strptnme_value;

    public String getStrptnme_value() {
        return strptnme_value;
    }

    public void setStrptnme_value(String strptnme_value) {
        this.strptnme_value=strptnme_value;
    }


    String strnooffiles_value;

    public String getStrnooffiles_value() {
        return strnooffiles_value;
    }

    public void setStrnooffiles_value(String strnooffiles_value) {
        this.strnooffiles_value=strnooffiles_value;
    }


    String struplodedfiles;

    public String getStruplodedfiles() {
        return struplodedfiles;
    }

    public void setStruplodedfiles(String struplodedfiles) {
        this.struplodedfiles=struplodedfiles;
    }

    String strptid;

    public String getStrptid() {
        return strptid;
    }

    public void setStrptid(String strptid) {
        this.strptid=strptid;
    }


    /**
     * pincode_user and pincode_user_city are separate from strPincode and strCity above; setting
     * one pair does not change the other.
     */
    String pincode_user;

    public String getPincode_user() {
        return pincode_user;
    }

    public void setPincode_user(String pincode_user) {
        this.pincode_user=pincode_user;
    }


    String pincode_user_city;

    public String getPincode_user_city() {
        return pincode_user_city;
    }

    public void setPincode_user_city(String pincode_user_city) {
        this.pincode_user_city=pincode_user_city;
    }

    /**
     * Each setter here only replaces its own reference. Storing one Hosp value does not clear the
     * others, so values from an earlier record remain until they are overwritten one by one.
     */
    String tvuploaded_valueHosp;

    public String getTvuploaded_valueHosp() {
        return tvuploaded_valueHosp;
    }

    public void setTvuploaded_valueHosp(String tvuploaded_valueHosp) {
        this.tvuploaded_valueHosp=tvuploaded_valueHosp;
    }

    String tvsize_valueHosp;

    public String getTvsize_valueHosp() {
        return tvsize_valueHosp;
    }

    public void setTvsize_valueHosp(String tvsize_valueHosp) {
        this. tvsize_valueHosp= tvsize_valueHosp;
    }


    String tvuploaded_date_valueHosp;

    public String getTvuploaded_date_valueHosp() {
        return tvuploaded_date_valueHosp;
    }

    public void setTvuploaded_date_valueHosp(String tvuploaded_date_valueHosp) {
        this.tvuploaded_date_valueHosp=tvuploaded_date_valueHosp;
    }

    String tvreleaseYear_valueHosp;

    public String getTvreleaseYear_valueHosp() {
        return tvreleaseYear_valueHosp;
    }

    public void setTvreleaseYear_valueHosp(String tvreleaseYear_valueHosp) {
        this. tvreleaseYear_valueHosp= tvreleaseYear_valueHosp;
    }


    String tvpt_id_valueHosp;

    public String getTvpt_id_valueHosp() {
        return tvpt_id_valueHosp;
    }

    public void setTvpt_id_valueHosp(String tvpt_id_valueHosp) {
        this. tvpt_id_valueHosp= tvpt_id_valueHosp;
    }


    String tvfid_valueHosp;

    public String getTvfid_valueHosp() {
        return tvfid_valueHosp;
    }

    public void setTvfid_valueHosp(String tvfid_valueHosp) {
        this. tvfid_valueHosp= tvfid_valueHosp;
    }


    String strptnme_valueHosp;

    public String getStrptnme_valueHosp() {
        return strptnme_valueHosp;
    }

    public void setStrptnme_valueHosp(String strptnme_valueHosp) {
        this. strptnme_valueHosp= strptnme_valueHosp;
    }

    String title_valueHosp;

    public String getTitle_valueHosp() {
        return title_valueHosp;
    }

    public void setTitle_valueHosp(String title_valueHosp) {
        this. title_valueHosp= title_valueHosp;
    }


    String rating_valueHosp;

    public String getRating_valueHosp() {
        return rating_valueHosp;
    }

    public void setRating_valueHosp(String rating_valueHosp) {
        this. rating_valueHosp= rating_valueHosp;
    }


    /**
     * Despite the name, year_valueHosp is stored as a string, so no range or format check is
     * applied to it.
     */
    String year_valueHosp;

    public String getYear_valueHosp() {
        return year_valueHosp;
    }

    public void setYear_valueHosp(String year_valueHosp) {
        this. year_valueHosp= year_valueHosp;
    }
    
}
