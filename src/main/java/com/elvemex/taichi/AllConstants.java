/*
 * Holds app-wide static values: mutable run-time fields such as screen size, defaults for a new
 * player record, fixed dialog text tables with one row per language (simplified Chinese,
 * traditional Chinese, English), and the titles of the 24 forms. No logic runs here; other code
 * reads the fields directly, and every table is built once when the class loads.
 */
package com.elvemex.taichi;

public class AllConstants {

	/**
	 * Both start at 0 and stay 0 until other code assigns them.
	 */
	public static int ScreenHeight = 0;
	public static int ScreenWidth = 0;

	public static final String default_user_id_server = "000000";
	public static final int default_current_player_coh = 500;
	public static final double default_current_player_level_progress = 0.00;
	public static final int default_current_player_level = 0;
	public static final String default_user_drawable = "face01";

	public static final int initial_user_rate = 0;
	public static final int initial_next_rate_level = 5;

	public static int photo_from = 1;
	public static int photo_to = 20;

	public static final int default_width = 1600;
	public static final int default_height = 2560;

	public static final int Card_animation_time = 1000;
	public static String phone_id = "";

	public static String Internet_path = "https://apps.example/apps/taichi/";

	/**
	 * Starts at 1 and is non-final. The text tables below hold three rows each, so any index into
	 * them must lie in 0 to 2.
	 */
	public static int detected_lang = 1;

	public static final String[] lang_loading_name = { "loading", "loading", "loading" };
	public final static String[] appName = { "com.elvemex.taichi",
											"com.elvemex.wongtaisin2014",
											"com.elvemex.guanyin2014_100",
											"com.elvemex.ninepersonalty",
											"com.elvemex.chekung", 
											"com.elvemex.taichi_fullversion" };

	public final static String appName_bj21 = "com.elvemex.taichi";
	public final static String appName_vmt = "com.elvemex.greeting2019";
	/**
	 * Non-final array whose elements are copied into dialog_box_upgrade and concatenated into
	 * tv_mm_rating_text when the class loads, so changing app_name later leaves those tables
	 * unchanged. It must stay declared above them, because a static initializer cannot read, by
	 * simple name, a field declared further down.
	 */
	public static String[] app_name = { "自學太極拳", "自學太極拳", "Self learning Tai Chi" };

	/**
	 * Rows differ in length: row 0 holds six strings with two message lines after the buttons,
	 * while rows 1 and 2 hold five, so the long message sits at index 5 in row 0 but at index 4 in
	 * the others.
	 */
	public final static String[][] dialog_box_upgrade = {
			{ app_name[0],	// title
			"",				// message line 1
			"立即下载升级版", // btn1
			"暂时不用，谢谢", // btn2
			"升级完全版：", // message line 2
			"升级完全版：\n"// message line 3
					+ "(1) 没有任何广告\n" 
					+ "(2) 永久免费软件升级\n"
					+ "(3) 换新手机后免费下载" },

			{ app_name[1],		// title
			"",					// message line 1
			"立即下載升級版",	// btn1
			"暫時不用,謝謝",	// btn2
			"升級完全版:\n"		// message
				+ "(1) 沒有任何廣告\n" 
				+ "(2) 永久免費軟件升級\n"
				+ "(3) 換新手機後免費下載" },

			{ app_name[2], 
				"",
				"Upgrade now", 
				"Not now, thanks",
				"Upgrade to the full version:\n" 
						+ "(1) No ads at all\n"
						+ "(2) Free upgrades forever\n" 
				+ "(3) Free download on a new phone" } };

	public final static String[][] tv_mm_rating_text = {
			{ "为'" + app_name[0] + "'评分",// title
			"如果你认为'" + app_name[0] + "'有用，可否为此程式评分？感谢你的支持！", // message
			"现在去评分！", // btn1
			"不用了，谢谢！" }, // btn2
			{ "為'" + app_name[1] + "'評分",// title
			"如果你認為'" + app_name[1] + "'有用，可否為此程式評分？感謝你的支持！", // message
			"現在去評分！", // btn1
			"不用了，謝謝！" }, // btn2
			{ "Rate '" + app_name[2] + "'", "If you think that '" + app_name[2] + "' is useful, could you help rating it? It takes less than 1 minute to complete. Thanks for your support!",
			"Rate it now!", "No thanks." } };

	public final static String[][] dialog_main_exit = {
			{ "自學太極拳", "是否要离开 '自學太極拳'?", "是", "否" },
			{ "自學太極拳", "是否要離開 '自學太極拳'?", "是", "否" },
			{ "Self learning Tai Chi", "Wanna exit 'Self learning Tai Chi'?", "Yes", "No" } };

	public final static String[][] dialog_main_ads = {
			{ "自學太極拳", "本程式是免費，希望你們能支持我們，看看廣告，謝謝!", "我明白和支持", "否" },
			{ "自學太極拳", "本程式是免費，希望你們能支持我們，看看廣告，謝謝!", "我明白和支持", "否" },
			{ "Self learning Tai Chi", "This app is free, please kindly help watch ads to support us. Thx!",
			"I Understand and support", "No" } };

	/**
	 * Here row 0 holds five strings and rows 1 and 2 hold six, so the no-connection message is at
	 * index 4 in row 0 and at index 5 in the others.
	 */
	public final static String[][] dialog_box_content =
			{ { app_name[0], 
				"", 
				"明白", 
				"",
				"没有互联网连线，请检查你手机连线状态。" } 
				,{ app_name[1], 
					"", 
					"明白", 
					"",
					"",
					"沒有互聯網連線，請檢查你手機連線狀態。" }
				,{ app_name[2], 
					"", 
					"OK", 
					"",
					"", 
					"No Internet connection. Please kindly check your phone connection status." } };

	public final static String[] title = { 
				"初學者注意事項", 
				"太極拳注意事項", 
				"24式太極拳拳譜" };

	/**
	 * 24 entries in form order; indexes 8 and 10 carry the same title text, so an entry must be
	 * identified by position, not by title.
	 */
	public final static ListTitle[] itemsTC = new ListTitle[]{ 
		new ListTitle("起勢"), 
		new ListTitle("野馬分鬃"), 
		new ListTitle("白鶴亮翅"),
		new ListTitle("摟膝拗步"),
		new ListTitle("手揮琵琶"),
		new ListTitle("倒捲肱"),
		new ListTitle("左攬雀尾"),
		new ListTitle("右攬雀尾"),
		new ListTitle("單鞭"),
		new ListTitle("雲手"),
		new ListTitle("單鞭"),
		new ListTitle("高探馬"),
		new ListTitle("右蹬腳"),
		new ListTitle("雙峰貫耳"),
		new ListTitle("轉身左蹬腳"),
		new ListTitle("左下勢獨立"),
		new ListTitle("右下勢獨立"),
		new ListTitle("右玉女穿梭"),
		new ListTitle("左玉女穿梭"),
		new ListTitle("海底針"),
		new ListTitle("閃通臂"),
		new ListTitle("轉身搬攔捶"),
		new ListTitle("如封似閉"),
		new ListTitle("十字手，收勢")
	};
}
