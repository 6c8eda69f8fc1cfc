/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit generates the implementation, and
 * each method builds a Call for one endpoint whose response body is converted into the named DTO
 * type or into BaseDto. Write requests send a String map as the body, which the configured
 * converter serializes, while reads pass values as query parameters. Retrofit drops any query
 * whose value is null, but int page numbers are always sent. A Call runs once through execute or
 * enqueue, and a retry needs clone. One path can back several methods, as the favorites and
 * product detail pairs show.
 */
package com.selrolin.hx.net.api;

import com.selrolin.hx.model.AddressDeleteDto;
import com.selrolin.hx.model.AlipayDto;
import com.selrolin.hx.model.ApplyForAgentDto;
import com.selrolin.hx.model.BaseDto;
import com.selrolin.hx.model.CommitOrderDto;
import com.selrolin.hx.model.ConsigneeAddressDto;
import com.selrolin.hx.model.ContactUsDto;
import com.selrolin.hx.model.EquipDto;
import com.selrolin.hx.model.FavoriteDto;
import com.selrolin.hx.model.GetMoneyDto;
import com.selrolin.hx.model.GetNewMp4;
import com.selrolin.hx.model.InviteFriendsListDto;
import com.selrolin.hx.model.LoginDto;
import com.selrolin.hx.model.LogisticsDto;
import com.selrolin.hx.model.MsgCenterDetailDto;
import com.selrolin.hx.model.MsgCenterDto;
import com.selrolin.hx.model.MyBankCartListDto;
import com.selrolin.hx.model.MyBillDto;
import com.selrolin.hx.model.MyFavoriteImagesListDto;
import com.selrolin.hx.model.MyFavoriteListDto;
import com.selrolin.hx.model.MyQrCodeDto;
import com.selrolin.hx.model.OrderConfirmDto;
import com.selrolin.hx.model.OrderListCancelOrderDto;
import com.selrolin.hx.model.OrderListDto;
import com.selrolin.hx.model.OrderListOrderInfoDto;
import com.selrolin.hx.model.OrderListRemindDeliverDto;
import com.selrolin.hx.model.RegisterDto;
import com.selrolin.hx.model.ShoppingGoodsDetailBuyDto;
import com.selrolin.hx.model.ShoppingGoodsDetailDto;
import com.selrolin.hx.model.ShoppingListDto;
import com.selrolin.hx.model.TideListDetailDto;
import com.selrolin.hx.model.TideListDto;
import com.selrolin.hx.model.TideListRechargeCommitOrderDto;
import com.selrolin.hx.model.UpgradeVersionDto;
import com.selrolin.hx.model.UploadAvatarDto;
import com.selrolin.hx.model.UploadImageDto;
import com.selrolin.hx.model.UserInfoDto;
import com.selrolin.hx.model.WxPayDto;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /*==============================================单张图片上传===================================================*/

    /**
     * 单张图片上传
     */
    @POST("api/upload/image")
    @Headers("Content-Type: application/json")
    Call<UploadImageDto> uploadImage(@Body Map<String, String> map);

    /*==============================================预支付统一处理===================================================*/

    /**
     * 预支付接口统一处理
     */
    @POST("")
    @Headers("Content-Type: application/json")
    Call<BaseDto> prePay(@Body Map<String, String> map);


    /*==============================================获取广告===================================================*/

    /**
     * 获取广告接口
     */
    @GET("chat/get_new_mp4")
    Call<GetNewMp4> getDownloadAdUrl();

    @GET
    @Streaming
    Call<ResponseBody> downloadAd(@Url String fileUrl);

    /*==============================================我的扫码开启连接===================================================*/

    /**
     * 我的扫码开启连接接口
     */
    @GET("/extension?query_type=12")
    @Headers("Content-Type: application/json")
    Call<BaseDto> myPicScanOpen(@Query("equip") String equip, @Query("userid") String userid);   //equip 设备号 userid 用户MAC


    /*==============================================版本更新接口===================================================*/

    /**
     * 版本更新接口
     */
    @GET("api/version")
    @Headers("Content-Type: application/json")
    Call<UpgradeVersionDto> upgradeVersion();


    /*==============================================用户登录===================================================*/

    /*
     * 用户登录
     */
    @POST("api/security/login")
    @Headers("Content-Type: application/json")
    Call<LoginDto> login(@Body Map<String, String> map);

    /*==============================================用户注册===================================================*/

    /**
     * 用户注册
     */
    @POST("api/security/register")
    @Headers("Content-Type: application/json")
    Call<RegisterDto> register(@Body Map<String, String> map);

    /**
     * 注册获取验证码
     */
    @GET("api/mobile/code")
    @Headers("Content-Type: application/json")
    Call<BaseDto> registerSendVCode(@Query("mobile") String mobile);    //手机号

    /**
     * 找回密码
     */
    @POST("api/security/forgetPassword")
    @Headers("Content-Type: application/json")
    Call<BaseDto> findPwd(@Body Map<String, String> map);

    /**
     * 找回密码获取验证码
     */
    @POST("api/security/sendForgetPasswordCode")
    @Headers("Content-Type: application/json")
    Call<BaseDto> findPwdSendVCode(@Body Map<String, String> map);    //手机号

    /*==============================================修改密码===================================================*/

    /**
     * 修改密码
     */
    @POST("api/security/modifypassword")
    @Headers("Content-Type: application/json")
    Call<BaseDto> modifyPwd(@Body Map<String, String> map);

    /*==============================================修改用户信息===================================================*/

    /**
     * 修改用户信息
     */
    @POST("api/security/editInfo")
    @Headers("Content-Type: application/json")
    Call<BaseDto> modifyUserInfo(@Body Map<String, String> map);

    /*==============================================修改用户签名===================================================*/

    /**
     * 修改用户签名
     */
    @POST("api/security/signature")
    @Headers("Content-Type: application/json")
    Call<BaseDto> modifyUserSign(@Body Map<String, String> map);

    /*==============================================意见反馈===================================================*/

    /**
     * 意见反馈
     */
    @POST("api/feedback/create")
    @Headers("Content-Type: application/json")
    Call<BaseDto> feedBack(@Body Map<String, String> map);

    /*==============================================联系我们===================================================*/

    /**
     * 联系我们
     */
    @GET("api/feedback/contactUs")
    @Headers("Content-Type: application/json")
    Call<ContactUsDto> contactUs();

    /*==============================================重置设备===================================================*/

    /**
     * 重置设备
     */
    @POST("api/myEquipment/reset")
    @Headers("Content-Type: application/json")
    Call<EquipDto> restEqui(@Body Map<String, String> map);    //equip 设备MAC

    /*==============================================我的二维码===================================================*/

    /**
     * 我的二维码
     */
    @GET("api/security/qrcode")
    @Headers("Content-Type: application/json")
    Call<MyQrCodeDto> myQrCode();

    /*==============================================我的摄像头开启连接===================================================*/

    /**
     * 我的摄像头开启连接
     */
    @GET("api/security/get_camera_open")
    @Headers("Content-Type: application/json")
    Call<BaseDto> myCameraOpen();

    /*==============================================收藏===================================================*/

    /**
     * 收藏
     */
    @POST("api/collection/create")
    @Headers("Content-Type: application/json")
    Call<FavoriteDto> addFavorite(@Body Map<String, String> map);

    /*==============================================我的收藏===================================================*/

    /**
     * 我的收藏
     */
    @GET("api/mycollection/list")
    @Headers("Content-Type: application/json")
    Call<MyFavoriteListDto> myFavoriteList(@Query("type") String type, @Query("pageNo") int pageNo, @Query("rows") String rows);  //Query

    /*==============================================我的收藏图片列表===================================================*/

    /**
     * 我的收藏图片列表
     */
    @POST("api/mycollection/list")
    @Headers("Content-Type: application/json")
    Call<MyFavoriteImagesListDto> myFavoriteImagesList(@Body Map<String, String> map);

    /*==============================================我的好友列表===================================================*/

    /**
     * 我的好友列表
     */
    @GET("api/agents/friendsList")
    @Headers("Content-Type: application/json")
    Call<InviteFriendsListDto> inviteFriendsList(@Query("pageNo") int offset);  //Query  分页

    /*==============================================我的好友列表删除===================================================*/

    /**
     * 我的好友列表删除
     */
    @POST("")
    @Headers("Content-Type: application/json")
    Call<BaseDto> inviteFriendsListDelete(@Body Map<String, String> map);

    /*==============================================我的收藏删除===================================================*/

    /**
     * 我的收藏删除
     */
    @HTTP(method = "DELETE", path = "api/mycollection/remove", hasBody = true)
    @Headers("Content-Type: application/json")
    Call<FavoriteDto> myFavoriteDelete(@Body Map<String, String> map);

    /*==============================================头像上传===================================================*/

    /**
     * 头像上传
     */
    @POST("api/upload/avatar")
    @Headers("Content-Type: application/json")
    Call<UploadAvatarDto> uploadAvatar(@Body Map<String, String> map);

    /*==============================================商城列表===================================================*/

    /**
     * 商城列表
     */
    @GET("api/product/list")
    @Headers("Content-Type: application/json")
    Call<ShoppingListDto> shoppingList(@Query("categoryId") String categoryId, @Query("childCategoryId") String childCategoryId,
                                       @Query("pageNo") int pageNo, @Query("rows") String rows);  //Query

    /*==============================================商城商品详情===================================================*/

    /**
     * 商城商品详情
     */
    @GET("api/product/detail")
    @Headers("Content-Type: application/json")
    Call<ShoppingGoodsDetailDto> shoppingGoodsDetail(@Query("id") String id);    //Query  id 产品ID

    /*==============================================商城商品详情规格===================================================*/

    /**
     * 商城商品详情规格
     */
    @GET("api/product/detail")
    @Headers("Content-Type: application/json")
    Call<ShoppingGoodsDetailDto> shoppingGoodsDetailStandard(@Query("id") String id, @Query("color") String color
            , @Query("size") String size);    //Query  id 产品ID color颜色 size尺寸

    /*==============================================商城购买===================================================*/

    /**
     * 商城购买
     */
    @GET("")
    @Headers("Content-Type: application/json")
    Call<ShoppingGoodsDetailBuyDto> shoppingGoodsDetailBuy(@Query("id") String id);    //Query  id 产品ID

    /*==============================================我的订单列表===================================================*/

    /**
     * 我的订单列表
     */
    @GET("api/myOrder/list")
    @Headers("Content-Type: application/json")
    Call<OrderListDto> orderList(@Query("payStatus") String type, @Query("pageNo") int pageNo, @Query("rows") String rows);  //Query

    /*==============================================我的订单列表提醒发货===================================================*/

    /**
     * 我的订单列表提醒发货
     */
    @GET("api/myOrder/remind")
    @Headers("Content-Type: application/json")
    Call<OrderListRemindDeliverDto> orderListRemindDeliver(@Query("id") String id);  //Query

    /*==============================================我的订单列表订单详情===================================================*/

    /**
     * 我的订单列表订单详情
     */
    @GET("api/myOrder/detail")
    @Headers("Content-Type: application/json")
    Call<OrderListOrderInfoDto> orderListOrderInfo(@Query("id") String id);  //Query  id 订单ID


    /*==============================================我的订单列表取消订单===================================================*/

    /**
     * 我的订单列表取消订单
     */
    @GET("api/myOrder/cancel")
    @Headers("Content-Type: application/json")
    Call<OrderListCancelOrderDto> orderListCancelOrder(@Query("id") String id);  //Query  id 订单ID

    /*==============================================收货地址列表===================================================*/

    /**
     * 收货地址列表
     */
    @GET("api/orderAddress/list")
    @Headers("Content-Type: application/json")
    Call<ConsigneeAddressDto> consigneeAddressList(@Query("type") String type, @Query("pageNo") int pageNo, @Query("rows") String rows);  //Query  type 是否是默认地址

    /*==============================================收货地址添加===================================================*/

    /**
     * 收货地址添加
     */
    @POST("api/orderAddress/create")
    @Headers("Content-Type: application/json")
    Call<BaseDto> addConsigneeAddress(@Body Map<String, String> map);

    /*==============================================收货地址编辑===================================================*/

    /**
     * 收货地址编辑
     */
    @POST("api/orderAddress/modify")
    @Headers("Content-Type: application/json")
    Call<BaseDto> editConsigneeAddress(@Body Map<String, String> map);

    /*==============================================收货地址删除===================================================*/

    /**
     * 收货地址删除
     */
    @HTTP(method = "DELETE", path = "api/orderAddress/remove", hasBody = true)
    @Headers("Content-Type: application/json")
    Call<AddressDeleteDto> deleteConsigneeAddress(@Body Map<String, String> map);

    /*==============================================订单提交订单===================================================*/

    /**
     * 订单提交订单
     */
    @POST("api/product/commit")
    @Headers("Content-Type: application/json")
    Call<CommitOrderDto> orderCommitOrder(@Body Map<String, String> map);

    /*==============================================我的账单列表===================================================*/

    /**
     * 我的账单列表
     */
    @GET("api/myBill/list")
    @Headers("Content-Type: application/json")
    Call<MyBillDto> myBillList(@Query("type") String type, @Query("pageNo") int pageNo, @Query("rows") String rows);  //Query

    /*==============================================我的银行卡列表===================================================*/

    /**
     * 我的银行卡列表
     */
    @GET("api/myBankCard/list")
    @Headers("Content-Type: application/json")
    Call<MyBankCartListDto> myBankCartList();

    /*==============================================给银行卡打款===================================================*/

    /**
     * 给银行卡打款
     */
    @POST("api/myBankCard/withdraw")
    @Headers("Content-Type: application/json")
    Call<GetMoneyDto> getMoney(@Body Map<String, String> map);

    /*==============================================服务端绑定银行卡===================================================*/

    /**
     * 服务端绑定银行卡
     */
    @POST("api/myBankCard/create")
    @Headers("Content-Type: application/json")
    Call<BaseDto> bindBankCard(@Body Map<String, String> map);

    /*==============================================解绑银行卡===================================================*/

    /**
     * 解绑银行卡
     */
    @POST("api/myBankCard/cancel")
    @Headers("Content-Type: application/json")
    Call<BaseDto> unbindBankCard(@Body Map<String, String> map);

    /*==============================================资讯列表===================================================*/

    /**
     * 资讯列表
     */
    @GET("api/news/list")
    @Headers("Content-Type: application/json")
    Call<TideListDto> tideList(@Query("type") String type, @Query("categoryId") String categoryId, @Query("childCategoryId") String childCategoryId
            , @Query("pageNo") int pageNo, @Query("rows") String rows, @Query("years") String years, @Query("equipment") String equipment);  //Query

    /*==============================================消息列表===================================================*/

    /**
     * 消息列表
     */
    @GET("api/myMessage/list")
    @Headers("Content-Type: application/json")
    Call<MsgCenterDto> msgCenterList(@Query("pageNo") int pageNo, @Query("rows") String rows);  //Query

    /*==============================================消息列表详情===================================================*/

    /**
     * 消息列表详情
     */
    @GET("api/myMessage/detail")
    @Headers("Content-Type: application/json")
    Call<MsgCenterDetailDto> msgCenterDetail(@Query("id") String id);  //Query

    /*==============================================退出登录===================================================*/

    /**
     * 退出登录
     */
    @POST("api/security/logout")
    @Headers("Content-Type: application/json")
    Call<BaseDto> logout();


    /*==============================================资讯详情===================================================*/

    /**
     * 资讯详情
     */
    @GET("api/news/detail")
    @Headers("Content-Type: application/json")
    Call<TideListDetailDto> tideListDetail(@Query("id") String id);  //Query


    /*==============================================资讯充值订单===================================================*/

    /**
     * 资讯充值订单
     */
    @POST("api/news/commit")
    @Headers("Content-Type: application/json")
    Call<TideListRechargeCommitOrderDto> tideListRechargeCommitOrder(@Body Map<String, String> map);

    /*==============================================微信支付===================================================*/

    /**
     * 微信支付
     */
    @GET("api/product/wxpay")
    @Headers("Content-Type: application/json")
    Call<WxPayDto> wxPay(@Query("id") String id);  //Query  id 订单ID


    /*==============================================支付宝支付===================================================*/

    /**
     * 支付宝支付
     */
    @GET("api/product/alipay")
    @Headers("Content-Type: application/json")
    Call<AlipayDto> alipay(@Query("id") String id);  //Query  id 订单ID

    /*==============================================获取用户信息===================================================*/

    /**
     * 获取用户信息
     */
    @GET("api/security/getUserInfo")
    @Headers("Content-Type: application/json")
    Call<UserInfoDto> userInfo();

    /*==============================================申请代理商===================================================*/

    /**
     * 申请代理商
     */
    @POST("api/agents/applyForAgent")
    @Headers("Content-Type: application/json")
    Call<ApplyForAgentDto> applyForAgent(@Body Map<String, String> map);

    /*==============================================查看物流===================================================*/

    /**
     * 查看物流
     */
    @GET("api/myOrder/shipments")
    @Headers("Content-Type: application/json")
    Call<LogisticsDto> orderListCheckShipping(@Query("id") String id);  //Query  id 订单ID

    /*==============================================确认订单===================================================*/

    /**
     * 确认订单
     */
    @GET("api/myOrder/sure")
    @Headers("Content-Type: application/json")
    Call<OrderConfirmDto> orderListConfirmOrder(@Query("id") String id);  //Query  id 订单ID
}
