/*
 * Collects integer resource identifiers that the app's code passes to Android calls, grouped by
 * resource kind into nested classes of static constants. Layouts entries go to
 * LayoutInflater.inflate and Ids entries go to findViewById. Each Styleables array comes with
 * index constants that name positions within it. Every value is a literal that has to equal the id
 * of the same resource in the packaged resource table, so a mismatch only shows at run time, as a
 * missing resource or the wrong one.
 */
package app.game;

/**
 * Holds no instance state; every constant is reached statically as AppResources.Kind.name.
 */
public final class AppResources {
	/**
	 * Color resource ids. Each constant is an id, not a color value, so resolve it through
	 * Resources.getColor before using it as a color.
	 */
	public static final class Colors {
		public static final int com_facebook_blue = 2131296256;
		public static final int com_facebook_loginview_text_color = 2131296260;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131296258;
		public static final int com_facebook_usersettingsfragment_connected_text_color = 2131296257;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131296259;
	}
	
	/**
	 * Dimension resource ids for the login view, the profile picture view and the user settings
	 * screen. Resources.getDimensionPixelSize turns one into pixels for the current screen
	 * density.
	 */
	public static final class Dimens {
		/**
		 * LoginView 
		 */
		public static final int com_facebook_loginview_height = 2131361799;
		public static final int com_facebook_loginview_padding_bottom = 2131361797;
		public static final int com_facebook_loginview_padding_left = 2131361794;
		public static final int com_facebook_loginview_padding_right = 2131361795;
		public static final int com_facebook_loginview_padding_top = 2131361796;
		public static final int com_facebook_loginview_text_size = 2131361800;
		public static final int com_facebook_loginview_width = 2131361798;
		
		/**
		 * ProfilePictureView
		 */
		public static final int com_facebook_profilepictureview_preset_size_large = 2131361803;
		public static final int com_facebook_profilepictureview_preset_size_normal = 2131361802;
		public static final int com_facebook_profilepictureview_preset_size_small = 2131361801;
		
		/**
		 * UserSettingsFragment
		 */
		public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131361793;
		public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131361792;
	}
	
	/**
	 * Drawable resource ids for backgrounds, icons and button states. Resolve them with
	 * Resources.getDrawable, or pass them to view setters that take a resource id.
	 */
	public static final class Drawables {
		public static final int border = 2130837508;
		public static final int close = 2130837522;
		
		public static final int com_facebook_button_check = 2130837525;
		public static final int com_facebook_button_check_off = 2130837526;
		public static final int com_facebook_button_check_on = 2130837527;
		public static final int com_facebook_button_grey_focused = 2130837528;
		public static final int com_facebook_button_grey_normal = 2130837529;
		public static final int com_facebook_button_grey_pressed = 2130837530;
		public static final int com_facebook_close = 2130837531;
		public static final int com_facebook_icon = 2130837532;
		public static final int com_facebook_list_divider = 2130837533;
		public static final int com_facebook_list_section_header_background = 2130837534;
		public static final int com_facebook_loginbutton_blue = 2130837535;
		public static final int com_facebook_loginbutton_blue_focused = 2130837536;
		public static final int com_facebook_loginbutton_blue_normal = 2130837537;
		public static final int com_facebook_loginbutton_blue_pressed = 2130837538;
		public static final int com_facebook_loginbutton_silver = 2130837539;
		public static final int com_facebook_logo = 2130837540;
		public static final int com_facebook_picker_item_background = 2130837541;
		public static final int com_facebook_picker_list_focused = 2130837542;
		public static final int com_facebook_picker_list_longpressed = 2130837543;
		public static final int com_facebook_picker_list_pressed = 2130837544;
		public static final int com_facebook_picker_list_selector = 2130837545;
		public static final int com_facebook_picker_list_selector_background_transition = 2130837546;
		public static final int com_facebook_picker_list_selector_disabled = 2130837547;
		public static final int com_facebook_picker_top_button = 2130837548;
		public static final int com_facebook_place_default_icon = 2130837549;
		public static final int com_facebook_profile_default_icon = 2130837550;
		public static final int com_facebook_profile_picture_blank_portrait = 2130837551;
		public static final int com_facebook_profile_picture_blank_square = 2130837552;
		public static final int com_facebook_top_background = 2130837553;
		public static final int com_facebook_top_button = 2130837554;
		public static final int com_facebook_usersettingsfragment_background_gradient = 2130837555;
	}
	
	/**
	 * View ids inside inflated layouts. findViewById finds a view only when the id is declared in
	 * the layout that was inflated into that hierarchy, and returns null otherwise.
	 */
	public static final class Ids {
		public static final int com_facebook_picker_list_section_header = 2131099664;
		public static final int com_facebook_picker_divider = 2131099667;
		public static final int com_facebook_picker_top_bar = 2131099665;
		public static final int com_facebook_picker_done_button = 2131099666;
		public static final int com_facebook_picker_list_view = 2131099655;
		public static final int com_facebook_picker_activity_circle = 2131099656;
		public static final int com_facebook_picker_row_activity_circle = 2131099658;
		public static final int com_facebook_picker_checkbox = 2131099659;
		public static final int com_facebook_picker_image = 2131099660;
		public static final int com_facebook_placepickerfragment_search_box_stub = 2131099670;
		public static final int search_box = 2131099671;
		public static final int com_facebook_picker_title_bar = 2131099669;
		public static final int com_facebook_picker_title_bar_stub = 2131099668;
		public static final int picker_subtitle = 2131099672;
		public static final int com_facebook_picker_title = 2131099662;
		public static final int com_facebook_picker_checkbox_stub = 2131099663;
		public static final int com_facebook_picker_profile_pic_stub = 2131099661;
		public static final int com_facebook_login_activity_progress_bar = 2131099657;
		public static final int com_facebook_usersettingsfragment_logo_image = 2131099673;
		public static final int com_facebook_usersettingsfragment_profile_name = 2131099674;
		public static final int com_facebook_usersettingsfragment_login_button = 2131099675;
		/**
		 * normal, large and small are view ids here, separate from the Dimens preset size
		 * constants with similar names, which are dimension ids.
		 */
		public static final int normal = 2131099649;
		public static final int large = 2131099650;
		public static final int small = 2131099648;
		public static final int RelativeLayout1 = 2131099686;
		/**
		 * These four ids belong to the dialog_like_page layout. LikePageDialog looks up the close
		 * button and the web view by them, and its onClick compares the clicked view's getId with
		 * bt_close_dialog_like_page.
		 */
		public static final int web_view_dialog_like_page = 2131099677;
		public static final int bt_close_dialog_like_page = 2131099679;
		public static final int root_layout_dialog_like_page = 2131099676;
		public static final int txtView_msg_dialog_like_page = 2131099678;
		public static final int img_user = 2131099687;
		public static final int txt_user_name = 2131099688;
		public static final int layout_progress_bar = 2131099683;
		public static final int progressBar = 2131099684;
		public static final int progress_bar_text = 2131099685;
	}
	
	/**
	 * String resource ids, resolved with Context.getString or Resources.getString. Each constant
	 * is the id, so concatenating it into text yields the number rather than the string.
	 */
	public static final class StringIds {
		
		public static final int hello_user = 2131165187;
		public static final int ok = 2131165186;
		public static final int msg_like_page = 2131165184;
		public static final int permission_not_granted = 2131165185;
		public static final int status_update = 2131165191;
		public static final int error = 2131165190;
		public static final int success = 2131165188;
		public static final int successfully_posted_post = 2131165189;
		public static final int photo_post = 2131165192;
		public static final int exception = 2131165193;
		public static final int updating_timeline = 2131165194;
		public static final int com_facebook_loginview_log_out_button = 2131165196;
		
		public static final int com_facebook_loginview_log_in_button = 2131165197;
        public static final int com_facebook_loginview_logged_in_as = 2131165198;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131165199;
        public static final int com_facebook_loginview_log_out_action = 2131165200;
        public static final int com_facebook_loginview_cancel_action = 2131165201;
        public static final int com_facebook_logo_content_description = 2131165202;
        public static final int com_facebook_usersettingsfragment_log_in_button = 2131165203;
        public static final int com_facebook_usersettingsfragment_logged_in = 2131165204;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 2131165205;
        public static final int com_facebook_placepicker_subtitle_format = 2131165206;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131165207;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131165208;
        public static final int com_facebook_picker_done_button_text = 2131165209;
        public static final int com_facebook_choose_friends = 2131165210;
        public static final int com_facebook_nearby = 2131165211;
        public static final int com_facebook_loading = 2131165212;
        public static final int com_facebook_internet_permission_error_title = 2131165213;
        public static final int com_facebook_internet_permission_error_message = 2131165214;
        public static final int com_facebook_requesterror_web_login = 2131165215;
        public static final int com_facebook_requesterror_relogin = 2131165216;
        public static final int com_facebook_requesterror_password_changed = 2131165217;
        public static final int com_facebook_requesterror_reconnect = 2131165218;
        public static final int com_facebook_requesterror_permissions = 2131165219;
        public static final int com_flurry_product_api_key = 2131165220;
        public static final int com_chartboost_app_signature = 2131165221;
		public static final int com_chartboost_app_id = 2131165222;
		public static final int com_facebook_dialogloginactivity_ok_button = 2131165195;
	}
	
	
	/**
	 * Layout resource ids, each naming a whole layout to pass to LayoutInflater.inflate or
	 * setContentView. The Ids entries resolve only inside the layout that declares them, for
	 * example the like-page ids inside dialog_like_page.
	 */
	public static final class Layouts {
		public static final int session_info_dialog = 2130903056;
		public static final int com_facebook_friendpickerfragment = 2130903040;
		public static final int com_facebook_login_activity_layout = 2130903041;
		public static final int com_facebook_picker_activity_circle_row = 2130903042;
		public static final int com_facebook_picker_checkbox = 2130903043;
		public static final int com_facebook_picker_image = 2130903044;
		public static final int com_facebook_picker_list_row = 2130903045;
		public static final int com_facebook_picker_list_section_header = 2130903046;
		public static final int com_facebook_picker_search_box = 2130903047;
		public static final int com_facebook_picker_title_bar = 2130903048;
		public static final int com_facebook_picker_title_bar_stub = 2130903049;
		public static final int com_facebook_placepickerfragment = 2130903050;
		public static final int com_facebook_placepickerfragment_list_row = 2130903051;
		public static final int com_facebook_usersettingsfragment = 2130903052;
		public static final int dialog_like_page = 2130903053;
		public static final int progress_bar_layout = 2130903055;
	}
	
	/**
	 * Style and theme resource ids, for setTheme, DialogFragment.setStyle or a view constructor's
	 * default style argument.
	 */
	public static final class StyleIds {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		public static final int com_facebook_loginview_default_style = 2131230722;
		public static final int com_facebook_loginview_silver_style = 2131230723;
	}
	
	/**
	 * Attribute sets for custom views and fragments: each int array lists attribute ids, and the
	 * plain int constants below give positions in those arrays. With
	 * Context.obtainStyledAttributes(attrs, array), the returned TypedArray keeps the same order,
	 * so com_facebook_login_view_logout_text, which is 3, reads the fourth attribute of
	 * com_facebook_login_view.
	 */
	public static final class Styleables {
		/**
		 * A one-entry array, so multi_select at index 0 is its only valid position.
		 */
		public static final int[] com_facebook_friend_picker_fragment = new int[]{
			2130771975
		};

		/**
		 * Four attributes, indexed 0 to 3 by confirm_logout, fetch_user_info, login_text and
		 * logout_text.
		 */
		public static final int[] com_facebook_login_view = {
			2130771980,
			2130771981,
			2130771982,
			2130771983
		};
		
		/**
		 * Seven entries, matched by indices 0 to 6 from show_pictures to done_button_background.
		 * Adding or moving an entry means shifting those indices as well.
		 */
		public static final int[] com_facebook_picker_fragment = {
			2130771968,
			2130771969,
			2130771970,
			2130771971,
			2130771972,
			2130771973,
			2130771974
		};
		
		/**
		 * Indexed 0 to 3 by radius_in_meters, results_limit, search_text and show_search_box.
		 */
		public static final int[] com_facebook_place_picker_fragment = {
			2130771976,
			2130771977,
			2130771978,
			2130771979
		};

		/**
		 * Two attributes: preset_size at index 0 and is_cropped at index 1.
		 */
		public static final int[] com_facebook_profile_picture_view = {
			2130771984,
			2130771985
		};
		
		/**
		 * Each index constant must stay below its array's length; this array has length 1, so only
		 * 0 is valid.
		 */
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;
		
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_text = 3;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_done_button_background = 6;

		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		
		public static final int com_facebook_profile_picture_view_preset_size = 0;
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
	}
	
}
