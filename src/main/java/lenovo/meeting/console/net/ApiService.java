/*
 * Retrofit interface declaring the app's HTTP calls; each method returns a Call, which the caller
 * must execute or enqueue. The form-encoded methods send separate fields, and some of them put a
 * JSON string that is already serialized into jsonData. The JSON methods send model objects as
 * request bodies. Paths that start with a slash resolve against the root of the base URL's host,
 * while the app/api paths are relative and keep the base URL's own path prefix.
 */
package lenovo.meeting.console.net;

import java.util.HashMap;
import java.util.List;

import lenovo.meeting.console.model.DataBody;
import lenovo.meeting.console.model.LeliaoMeetingVo;
import lenovo.meeting.console.model.LeliaoResponse;
import lenovo.meeting.console.model.Response;
import lenovo.meeting.console.model.SmiIdBody;
import lenovo.meeting.console.model.ZoomLogin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * selectMeetingListInfo and changMeetingState each have an mapi twin with the same parameters and
 * result type; the two differ only in path.
 */
public interface ApiService {

    /**
     * zoom 登录信息
     *
     * @param userAccount  账号
     * @param userPassword 密码
     */
    @FormUrlEncoded
    @POST("/igrsapp/userZoom/getZoomInfoJson")
    Call<Response<HashMap<String, String>>> getZoomInfoOld(@Field("userAccount") String userAccount,
                                                           @Field("userPassword") String userPassword);


    /**
     * @param jsonData json
     */
    @FormUrlEncoded
    @POST("/leliao/api/selectMeetingListInfo")
    Call<LeliaoResponse<List<LeliaoMeetingVo>>> selectMeetingListInfo(@Field("jsonData") String jsonData);

    /**
     * @param jsonData json
     */
    @FormUrlEncoded
    @POST("/leliao/mapi/mSelectMeetingListInfo")
    Call<LeliaoResponse<List<LeliaoMeetingVo>>> mselectMeetingListInfo(@Field("jsonData") String jsonData);

    /**
     * Sends the account, registration id and update time as three separate form fields, not as a
     * body object.
     */
    @FormUrlEncoded
    @POST("/leliao/mapi/pushShtAndJiguang")
    Call<LeliaoResponse<String>> pushShtAndJiguang(@Field("shtAccount") String shtAccount,
                                                   @Field(value = "registrationId") String registrationId,
                                                   @Field(value = "updateTime") String updateTime);

    /**
     * 获取zoom信息
     *
     * @param zoomLogin
     */
    @POST("app/api/login")
    @Headers({"Content-Type: application/json"})
    Call<Response<HashMap<String, String>>> getZoomInfo(@Body ZoomLogin zoomLogin);

    /**
     * 更新pmi密码
     *
     * @param body
     */
    @POST("app/api/updatepmipassword")
    @Headers({"Content-Type: application/json"})
    Call<Response<HashMap<String, String>>> updatepmipassword(@Body DataBody body);


    /**
     * 获取smiID
     *
     * @param body
     */
    @POST("app/api/getalias")
    @Headers({"Content-Type: application/json"})
    Call<Response<String>> getalias(@Body DataBody body);

    /**
     * 修改会议状态
     *
     * @param body
     */
    @POST("/leliao/api/changMeetingState")
    @Headers({"Content-Type: application/json"})
    Call<Response<String>> changMeetingState(@Body SmiIdBody body);
    /**
     * 修改会议状态
     *
     * @param body
     */
    @POST("/leliao/mapi/changMeetingState")
    @Headers({"Content-Type: application/json"})
    Call<Response<String>> mchangMeetingState(@Body SmiIdBody body);

}
