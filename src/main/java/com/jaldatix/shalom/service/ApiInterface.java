/*
 * Declares the app's HTTP endpoints as a Retrofit service. Each method maps to a path relative to
 * the Retrofit base URL and returns an unexecuted Call<ResponseBody>, so callers choose enqueue or
 * execute and parse the raw body themselves. Callers pass parameters as a HashMap. For GET methods
 * every entry becomes a URL query parameter, while the form-encoded and multipart methods send
 * them in the request body. Instances come from Retrofit's create(), as the activities do with
 * ApiClientDynamic.getClient().
 */
package com.jaldatix.shalom.service;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * This is the only path without the "apihost/" segment, so it resolves directly under the base
     * URL instead of beneath that prefix.
     */
    @GET("get_school_info.php")
    Call<ResponseBody> getSchoolInfo(@QueryMap HashMap<String, String> map);


    // Passwords go in a form body, not in the URL, where logs and caches would keep them.
    @FormUrlEncoded
    @POST("apihost/login")
    Call<ResponseBody> login(@FieldMap HashMap<String, String> map);

    @GET("apihost/student_profile")
    Call<ResponseBody> studentProfile(@QueryMap HashMap<String, String> map);

    @GET("apihost/subjects")
    Call<ResponseBody> subjects(@QueryMap HashMap<String, String> map);

    @GET("apihost/student_class_timetable")
    Call<ResponseBody> studentClassTimetable(@QueryMap HashMap<String, String> map);


    @GET("apihost/exam_terms")
    Call<ResponseBody> exam_terms(@QueryMap HashMap<String, String> map);

    @GET("apihost/marks_by_examtermid")
    Call<ResponseBody> marks_by_examtermid(@QueryMap HashMap<String, String> map);

    @GET("apihost/exam")
    Call<ResponseBody> exam(@QueryMap HashMap<String, String> map);

    /**
     * Like login, this sends its fields form-encoded in the POST body. ChangePasswordActivity
     * fills the map with old_password, new_password, usertype and username.
     */
    @FormUrlEncoded
    @POST("apihost/change_password")
    Call<ResponseBody> changePassword(@FieldMap HashMap<String, String> map);

    @GET("apihost/all_exam_terms")
    Call<ResponseBody> all_exam_terms(@QueryMap HashMap<String, String> map);

    @GET("apihost/calender")
    Call<ResponseBody> calender(@QueryMap HashMap<String, String> map);

    @GET("apihost/birthday")
    Call<ResponseBody> birthday(@QueryMap HashMap<String, String> map);

    @GET("apihost/get_assessment")
    Call<ResponseBody> get_assessment(@QueryMap HashMap<String, String> map);

    @GET("apihost/get_notices")
    Call<ResponseBody> get_notices(@QueryMap HashMap<String, String> map);

    @GET("apihost/student_zero_attendance")
    Call<ResponseBody> student_zero_attendance(@QueryMap HashMap<String, String> map);

    @GET("apihost/get_student_assignments")
    Call<ResponseBody> get_student_assignments(@QueryMap HashMap<String, String> map);

    @GET("apihost/student_transport_detail")
    Call<ResponseBody> student_transport_detail(@QueryMap HashMap<String, String> map);

    @GET("apihost/get_student_parent")
    Call<ResponseBody> get_student_parent(@QueryMap HashMap<String, String> map);

    @GET("apihost/lms_category")
    Call<ResponseBody> lms_category(@QueryMap HashMap<String, String> map);

    @GET("apihost/lms_list")
    Call<ResponseBody> lms_list(@QueryMap HashMap<String, String> map);

    @GET("apihost/web_confrence_list")
    Call<ResponseBody> web_confrence_list(@QueryMap HashMap<String, String> map);

    @GET("apihost/get_exam_datesheet")
    Call<ResponseBody> get_exam_datesheet(@QueryMap HashMap<String, String> map);

    @GET("apihost/get_folder_image")
    Call<ResponseBody> get_folder_image(@QueryMap HashMap<String, String> map);

    @GET("apihost/poll_list")
    Call<ResponseBody> poll_list(@QueryMap HashMap<String, String> map);

    @GET("apihost/poll_answer")
    Call<ResponseBody> poll_answer(@QueryMap HashMap<String, String> map);

    @GET("apihost/user_status")
    Call<ResponseBody> user_status(@QueryMap HashMap<String, String> map);

    @GET("apihost/web_url_list")
    Call<ResponseBody> web_url_list(@QueryMap HashMap<String, String> map);

    @GET("apihost/gallery")
    Call<ResponseBody> gallery(@QueryMap HashMap<String, String> map);

    @GET("apihost/news")
    Call<ResponseBody> get_news(@QueryMap HashMap<String, String> map);

    @GET("apihost/teacher_by_class")
    Call<ResponseBody> teacher_by_class(@QueryMap HashMap<String, String> map);

    @GET("apihost/search_books")
    Call<ResponseBody> search_books(@QueryMap HashMap<String, String> map);

    @GET("apihost/book_request_list")
    Call<ResponseBody> book_request_list(@QueryMap HashMap<String, String> map);

    @GET("apihost/study_material_list")
    Call<ResponseBody> study_material_list(@QueryMap HashMap<String, String> map);

    @GET("apihost/invoice_detail")
    Call<ResponseBody> invoice_detail(@QueryMap HashMap<String, String> map);

    @GET("apihost/invoice_slips_list")
    Call<ResponseBody> invoice_slips_list(@QueryMap HashMap<String, String> map);

    /**
     * The signature fixes no parameter names, so whatever keys the caller puts in the map go out
     * as query parameters unchanged.
     */
    @GET("apihost/request")
    Call<ResponseBody> request(@QueryMap HashMap<String, String> map);

    @Multipart
    @POST("apihost/add_student_homework")
    Call<ResponseBody> add_student_homework(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part image);
}
