/*
 * Declares the server endpoints the app calls through Retrofit, each binding a method to a path
 * under /api/ and a request shape. Every path starts with a slash, so Retrofit resolves it against
 * the host of the base URL and drops any path segment the base URL carries. Most calls are
 * form-encoded POSTs whose fields carry a key next to a user identifier, and that identifier goes
 * out under several different field names. A few are parameterless GETs, and two send multipart
 * bodies. Each method only builds a Call, which sends nothing until it is executed or enqueued.
 * Typed results are decoded by the converter the Retrofit instance was built with, while
 * ResponseBody results hand the raw reply to the caller, as ApiResponseCallback does by toasting
 * it as text.
 */
package app.api;

import app.core.main.data.model.AllHistoryItem;
import app.core.main.data.model.AppConfig;
import app.core.main.data.model.BankHistoryItem;
import app.core.main.data.model.BankItem;
import app.core.main.data.model.BillHistoryItem;
import app.core.main.data.model.BillItem;
import app.core.main.data.model.CardAmountItem;
import app.core.main.data.model.CardHistoryItem;
import app.core.main.data.model.CardOperatorItem;
import app.core.main.data.model.Offer;
import app.core.main.data.model.OrderItem;
import app.core.main.data.model.PackageItem;
import app.core.main.data.model.PaymentCollectionItem;
import app.core.main.data.model.PendingPaymentItem;
import app.core.main.data.model.PermissionItem;
import app.core.main.data.model.RateItem;
import app.core.main.data.model.ResellerItem;
import app.core.main.data.model.TransactionItem;
import app.core.main.data.model.User;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

/**
 * Almost every argument is a String, so arguments swapped by position still compile. The string in
 * each annotation, not the Java parameter name, is the field name the server receives. Retrofit
 * leaves out any form field whose value is null.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("/api/billhistory.php")
    retrofit2.Call<List<BillHistoryItem>> getBillHistory(@Field("user") String user, @Field("key") String key);

    @GET("/api/showbank.php")
    retrofit2.Call<List<BankItem>> getBankList();

    /**
     * Creates a reseller in one form post. The flags active, api, oversale and per travel as plain
     * strings, so the caller picks their text form. Both pin and pincode are sent as separate
     * fields, and browserAllow goes out as browser_allow.
     */
    @FormUrlEncoded
    @POST("/api/addreseller.php")
    retrofit2.Call<ResponseBody> addReseller(@Field("user") String user, @Field("key") String key,
                                         @Field("username") String username, @Field("password") String password,
                                         @Field("pin") String pin, @Field("name") String name,
                                         @Field("mobile") String mobile, @Field("email") String email,
                                         @Field("note") String note, @Field("active") String active,
                                         @Field("otptype") String otptype, @Field("api") String api,
                                         @Field("oversale") String oversale, @Field("pincode") String pincode,
                                         @Field("browser_allow") String browserAllow, @Field("per") String per,
                                         @Field("typee") String typee);

    /**
     * Returns one AppConfig object rather than a list. It is the same type whose shared instance
     * supplies the helpline number in WhatsAppHelplineListener.
     */
    @GET("/api/notice.php")
    retrofit2.Call<AppConfig> getNotice();


    /**
     * front and back carry no name in the annotation because a MultipartBody.Part brings its own
     * name and filename. nidnumber, user and key are RequestBody values, so they go as named text
     * parts rather than form fields.
     */
    @Multipart
    @POST("/api/nidverification.php")
    retrofit2.Call<ResponseBody> verifyNid(@Part MultipartBody.Part front,
                                       @Part MultipartBody.Part back,
                                       @Part("nidnumber") RequestBody nidnumber,
                                       @Part("user") RequestBody user,
                                       @Part("key") RequestBody key);

    /**
     * Takes number before amount, the reverse of sendMoney. The type and opcode strings are passed
     * through exactly as the caller supplies them.
     */
    @FormUrlEncoded
    @POST("/api/flexiload.php")
    retrofit2.Call<ResponseBody> flexiLoad(@Field("user") String user, @Field("key") String key,
                                       @Field("number") String number, @Field("amount") String amount,
                                       @Field("type") String type, @Field("opcode") String opcode);

    /**
     * Sends no credentials, only the operator under the field opname.
     */
    @FormUrlEncoded
    @POST("/api/packages.php")
    retrofit2.Call<List<PackageItem>> getPackages(@Field("opname") String operator);

    @FormUrlEncoded
    @POST("/api/offer.php")
    retrofit2.Call<List<Offer>> getOffers(@Field("user") String user,
                                                @Field("key") String key,
                                                @Field("operator") String operator);


    /**
     * The new PIN is sent twice, as pin1 and pin2, and nothing here compares the two values.
     */
    @FormUrlEncoded
    @POST("/api/change_pin.php")
    retrofit2.Call<ResponseBody> changePin(@Field("user") String user, @Field("key") String key,
                                       @Field("oldpin") String oldpin, @Field("pin1") String pin1,
                                       @Field("pin2") String pin2);

    @GET("/api/cardoperator.php")
    retrofit2.Call<List<CardOperatorItem>> getCardOperators();

    /**
     * The order differs from most methods here: amount, type and operator come first, and user and
     * key come last.
     */
    @FormUrlEncoded
    @POST("/api/prepaidcard.php")
    retrofit2.Call<ResponseBody> prepaidCard(@Field("amount") String amount, @Field("type") String type,
                                         @Field("operator") String operator, @Field("user") String user,
                                         @Field("key") String key);

    /**
     * The user goes out under useremail instead of user, and the parameter user_key is sent as
     * key.
     */
    @FormUrlEncoded
    @POST("/api/check.php")
    retrofit2.Call<ResponseBody> checkNumber(@Field("useremail") String useremail,
                                         @Field("key") String user_key,
                                         @Field("number") String number);

    @FormUrlEncoded
    @POST("/api/bankhistory.php")
    retrofit2.Call<List<BankHistoryItem>> getBankHistory(@Field("user") String user, @Field("key") String key);

    /**
     * Sends no credentials, only the opcode whose card amounts are listed.
     */
    @FormUrlEncoded
    @POST("/api/showcardamount.php")
    retrofit2.Call<List<CardAmountItem>> getCardAmounts(@Field("opcode") String opcode);

    @FormUrlEncoded
    @POST("/api/myrate.php")
    retrofit2.Call<List<RateItem>> getRates(@Field("user") String user, @Field("key") String key);

    /**
     * Takes amount before number, unlike flexiLoad. For example, sendMoney(u, k, "100", "017...",
     * pin, t) puts "100" in amount.
     */
    @FormUrlEncoded
    @POST("/api/newsendmoney.php")
    retrofit2.Call<ResponseBody> sendMoney(@Field("user") String user, @Field("key") String key,
                                       @Field("amount") String amount, @Field("number") String number,
                                       @Field("pin") String pin, @Field("type") String type);


    /**
     * The user goes out as userId rather than user. cost travels as its own field next to amount,
     * and nothing here adds the two together.
     */
    @FormUrlEncoded
    @POST("/api/banking.php")
    retrofit2.Call<ResponseBody> bankingTransfer(@Field("userId") String userId,
                                           @Field("key") String key,
                                           @Field("pincode") String pincode,
                                           @Field("bank_name") String bank_name,
                                           @Field("branch") String branch,
                                           @Field("holdername") String holdername,
                                           @Field("number") String number,
                                           @Field("amount") String amount,
                                           @Field("type") String type,
                                           @Field("note") String note,
                                           @Field("cost") String cost
    );

    /**
     * Decodes the reply into a single User for the searched number, not a list.
     */
    @FormUrlEncoded
    @POST("/api/searchreseller.php")
    retrofit2.Call<User> searchReseller(@Field("user") String user,
                                              @Field("key") String key,
                                              @Field("number") String number);


    /**
     * The image part must already carry its form name and filename, which are set when the caller
     * creates it. user and key go as text parts.
     */
    @Multipart
    @POST("/api/profilepic.php")
    retrofit2.Call<ResponseBody> uploadProfilePic(
            @Part MultipartBody.Part image,
            @Part("user") RequestBody user,
            @Part("key") RequestBody key
    );

    /**
     * number, amount, type, service, pincode and opcode are all forwarded as given in one form
     * post.
     */
    @FormUrlEncoded
    @POST("/api/mbanking.php")
    retrofit2.Call<ResponseBody> mobileBanking(@Field("user") String user,
                                           @Field("key") String key,
                                           @Field("number") String number,
                                           @Field("amount") String amount,
                                           @Field("type") String type,
                                           @Field("service") String service,
                                           @Field("pincode") String pincode,
                                           @Field("opcode") String opcode);

    /**
     * The parameter colection is sent as the field collection. This call has the same fields and
     * item type as getPaymentHistory and differs only in its path.
     */
    @FormUrlEncoded
    @POST("/api/recivepayment.php")
    retrofit2.Call<List<PaymentCollectionItem>> getPaymentCollection(@Field("user") String user,
                                                                           @Field("key") String key,
                                                                           @Field("collection") String colection);

    /**
     * The field is named commision exactly as written, and that spelling is the name the server
     * receives.
     */
    @FormUrlEncoded
    @POST("/api/package_recharge.php")
    retrofit2.Call<ResponseBody> packageRecharge(@Field("user") String user,
                                             @Field("key") String key,
                                             @Field("number") String number,
                                             @Field("amount") String amount,
                                             @Field("commision") String commision,
                                             @Field("opcode") String opcode);

    /**
     * This call has no key field. The user goes as userId and the PIN as pincode, while
     * providercode is sent as provider, recivier_number as receiver and paymentCode as pcode. With
     * thirteen positional strings, order mistakes are not caught when compiling.
     */
    @FormUrlEncoded
    @POST("/api/billpay.php")
    retrofit2.Call<ResponseBody> payBill(@Field("provider") String providercode,
                                     @Field("ac_title") String ac_title,
                                     @Field("receiver") String recivier_number,
                                     @Field("amount") String amount,
                                     @Field("ac_area") String ac_area,
                                     @Field("note") String note,
                                     @Field("bill_no") String bill_no,
                                     @Field("phone") String phone,
                                     @Field("month") String month,
                                     @Field("year") String year,
                                     @Field("userId") String userId,
                                     @Field("pincode") String pin,
                                     @Field("pcode") String paymentCode);

    /**
     * Shares the amount, resId and pincode fields with returnPayment and adds a type field, which
     * returnPayment lacks.
     */
    @FormUrlEncoded
    @POST("/api/newpayment.php")
    retrofit2.Call<ResponseBody> newPayment(@Field("user") String user, @Field("key") String key,
                                        @Field("amount") String amount, @Field("resId") String resId,
                                        @Field("pincode") String pincode, @Field("type") String type);

    /**
     * This is the only endpoint typed as Call<String>, so the Retrofit instance needs a converter
     * that can produce a String. The parameter useremail_userdomain is sent as key.
     */
    @FormUrlEncoded
    @POST("/api/balance.php")
    retrofit2.Call<String> getBalance(@Field("user") String userEmail,
                                      @Field("key") String useremail_userdomain);

    @FormUrlEncoded
    @POST("/api/cardhistory.php")
    retrofit2.Call<List<CardHistoryItem>> getCardHistory(@Field("user") String user,
                                                               @Field("key") String key);

    @FormUrlEncoded
    @POST("/api/showreseller.php")
    retrofit2.Call<List<ResellerItem>> getResellers(@Field("user") String user,
                                                          @Field("key") String key);

    /**
     * Returns the refreshed User, which ReloadCallback stores as the shared instance before it
     * redraws the user info.
     */
    @FormUrlEncoded
    @POST("/api/reload.php")
    retrofit2.Call<User> reload(@Field("user") String user,
                                      @Field("key") String key);

    /**
     * The parameter day is sent under the field date, in whatever format the caller builds.
     */
    @FormUrlEncoded
    @POST("/api/allhistory.php")
    retrofit2.Call<List<AllHistoryItem>> getAllHistory(@Field("user") String user,
                                                             @Field("key") String key,
                                                             @Field("date") String day);

    @FormUrlEncoded
    @POST("/api/permission.php")
    retrofit2.Call<List<PermissionItem>> getPermissions(@Field("user") String user,
                                                              @Field("key") String key);

    @FormUrlEncoded
    @POST("/api/change_password.php")
    retrofit2.Call<ResponseBody> changePassword(@Field("user") String user,
                                            @Field("key") String key,
                                            @Field("xpassword") String xpassword,
                                            @Field("npassword") String npassword,
                                            @Field("cpassword") String cpassword);

    @FormUrlEncoded
    @POST("/api/pending.php")
    retrofit2.Call<List<PendingPaymentItem>> getPendingPayments(@Field("user") String user,
                                                                      @Field("key") String key);

    @FormUrlEncoded
    @POST("/api/transaction.php")
    retrofit2.Call<List<TransactionItem>> getTransactions(@Field("user") String user,
                                                                @Field("key") String key,
                                                                @Field("time") String time);

    /**
     * Sends an action string for the record named by resId and returns the raw reply.
     */
    @FormUrlEncoded
    @POST("/api/active.php")
    retrofit2.Call<ResponseBody> setActiveStatus(@Field("user") String user,
                                             @Field("key") String key,
                                             @Field("action") String action,
                                             @Field("resId") String resId);

    @FormUrlEncoded
    @POST("/api/smshistory.php")
    retrofit2.Call<List<OrderItem>> getSmsHistory(@Field("user") String user,
                                                        @Field("key") String key);

    /**
     * Sends no key, only the user and the parameter otpmobilenumber under the field number.
     */
    @FormUrlEncoded
    @POST("/api/forgot.php")
    retrofit2.Call<ResponseBody> forgotPassword(@Field("user") String user,
                                            @Field("number") String otpmobilenumber);

    @FormUrlEncoded
    @POST("/api/paymenthistory.php")
    retrofit2.Call<List<PaymentCollectionItem>> getPaymentHistory(@Field("user") String user,
                                                                        @Field("key") String key,
                                                                        @Field("collection") String collection);

    /**
     * Sends no key. The order is password, otp, user, pin, and the username parameter goes out as
     * user.
     */
    @FormUrlEncoded
    @POST("/api/forgot_otp.php")
    retrofit2.Call<ResponseBody> resetForgotPassword(@Field("password") String password,
                                                 @Field("otp") String otpcode,
                                                 @Field("user") String username,
                                                 @Field("pin") String pin);

    @FormUrlEncoded
    @POST("/api/paymentreturn.php")
    retrofit2.Call<ResponseBody> returnPayment(@Field("user") String user,
                                           @Field("key") String key,
                                           @Field("amount") String amount,
                                           @Field("resId") String resId,
                                           @Field("pincode") String pincode);

    /**
     * Puts key before useremail, the reverse of the usual user-then-key order, and adds sl as its
     * own field.
     */
    @FormUrlEncoded
    @POST("/api/offerrecharge.php")
    retrofit2.Call<ResponseBody> offerRecharge(@Field("key") String key,
                                           @Field("useremail") String useremail,
                                           @Field("number") String number,
                                           @Field("type") String type,
                                           @Field("operator") String operator,
                                           @Field("amount") String amount,
                                           @Field("sl") String sl);

    @FormUrlEncoded
    @POST("/api/myprofile.php")
    retrofit2.Call<ResponseBody> updateProfile(@Field("user") String user,
                                           @Field("key") String key,
                                           @Field("name") String name,
                                           @Field("email") String email,
                                           @Field("mobile") String mobile);

    /**
     * Needs no key and returns the User directly. The parameter isOtpBack is sent as is_otp.
     */
    @FormUrlEncoded
    @POST("/api/login.php")
    retrofit2.Call<User> login(@Field("username") String username,
                                     @Field("password") String password,
                                     @Field("is_otp") String isOtpBack);

    @GET("/api/showbill.php")
    retrofit2.Call<List<BillItem>> getBills();


}
