/*
 * Holds shared constants: single-bit lock flags (0x1 through 0x20, each a distinct power of two,
 * so they can be OR-combined into one int mask), Android system property keys for lock states, and
 * package, component, broadcast action and settings key strings.
 */
package xbh.platform.aidl.utils;

/**
 * Description: 常量管理
 */
public class XbhAidlConstant {
	// android触屏锁
	public static final int FLAG_LOCK_ANDROID_TOUCH = 0x00000001;
	// 信号源触屏锁
	public static final int FLAG_LOCK_SOURCE_TOUCH = 0x00000002;
	// IR锁
	public static final int FLAG_LOCK_IR = 0x00000004;
	/**
	 * Keys starting with "persist." are Android system properties whose values survive a reboot;
	 * this key is string state kept apart from the FLAG_LOCK_IR bit.
	 */
	public static final String FLAG_LOCK_IR_ONCE_PROPERTY = "persist.sys.onceirlock.value";
	// 键盘锁
	public static final int FLAG_LOCK_KEYPAD = 0x00000008;
	/**
	 * The keypad lock has both a bit flag (0x8) and property keys, which are independent values.
	 */
	public static final String FLAG_LOCK_KEYPAD_PROPERTY = "persist.product.childLock.keypad";
	public static final String FLAG_LOCK_KEYPAD_ONCE_PROPERTY = "persist.product.oncechildLock.keypad";

	// menu键锁
	public static final String FLAG_LOCK_MENU_PROPERTY = "persist.sys.menulock.value";
	/**
	 * Each lock here pairs a regular property key with a separate "once" key, so the two are
	 * distinct stored values.
	 */
	public static final String FLAG_LOCK_MENU_ONCE_PROPERTY = "persist.sys.oncemenulock.value";
	// 分屏键锁
	public static final String FLAG_LOCK_MULTISCREEN_PROPERTY = "persist.sys.multiscreenlock.value";
	public static final String FLAG_LOCK_MULTISCREEN_ONCE_PROPERTY = "persist.sys.oncemultiscreenlock.value";

	// 开机帮助向导密码
	public static final String FLAG_LOCK_PASSWORD_PROPERTY = "persist.sys.password.value";

	// 所有锁(包括触摸、键盘、遥控器）
	public static final int FLAG_LOCK_KEYBOARD = 0x00000010;
	// 画面冻结
	public static final int FLAG_LOCK_SCREEN_FREEZE = 0x00000020;

	/**
	 * The activity and service class names below begin with these package names, so a component is
	 * a package paired with a class.
	 */
	public static final String PACKAGE_NAME_FILE_MANAGER = "com.xbh.filemanager";
	public static final String PACKAGE_NAME_WHITEBOARD = "com.xbh.whiteboard";
	public static final String PACKAGE_NAME_ESHARE = "com.ecloud.eshare.server";

	public static final String PACKAGE_NAME_SYSTEM_SETTING = "com.xbh.jyjsetting";
	public static final String PACKAGE_NAME_SYSTEM_WELCOME = "com.xbh.welcome";
	public static final String PACKAGE_NAME_NAVISETTING = "com.xbh.navisetting";
	public static final String PACKAGE_NAME_KEYGUARD = "com.xbh.keyguard";
	public static final String PACKAGE_NAME_RECORDER = "com.xbh.recorder";

	/**
	 * Fully qualified activity classes, matching PACKAGE_NAME_WHITEBOARD and
	 * PACKAGE_NAME_SYSTEM_SETTING in turn.
	 */
	public static final String ACTIVITY_NAME_WHITEBOARD = "com.xbh.whiteboard.main.view.DrawBoardActivity";
	public static final String ACTIVITY_NAME_SYSTEM_SETTING = "com.xbh.jyjsetting.mainsetting.view.MainActivity";

	/**
	 * Fully qualified service classes, matching PACKAGE_NAME_KEYGUARD, PACKAGE_NAME_WHITEBOARD and
	 * PACKAGE_NAME_RECORDER in turn.
	 */
	public static final String SERVICE_NAME_KEYGUARD = "com.xbh.keyguard.service.KeyguardService";
	public static final String SERVICE_NAME_NOTE = "com.xbh.whiteboard.annotation.service.SuspendService";
	public static final String SERVICE_NAME_RECORDER = "com.xbh.recorder.RecorderService";

	/** 开启节能模式广播Action */
	public static final String ACTION_OPEN_ENERGY_SAVING_MODE = "xbh.intent.action.OPEN_ENERGY_SAVING_MODE";
	public static final String ACTION_SWITCH_BACKLIGHT_MODE = "xbh.intent.action.SWITCH_BACKLIGHT_MODE";
	/**
	 * Extra key for the value carried on an intent with ACTION_SWITCH_BACKLIGHT_MODE.
	 */
	public static final String EXTRA_BACKLIGHT_MODE = "xbh.intent.extra.BACKLIGHT_MODE";

	// keyguard页面切换广播
	public static final String ACTION_SCREEN_LOCK_STATUS_LOCK = "com.xbh.screenLock.STATUS_LOCK";
	public static final String ACTION_SCREEN_LOCK_STATUS_UNLOCK = "com.xbh.screenLock.STATUS_UNLOCK";

	public static final String ACTION_NAVI_POWER_OFF = "com.xbh.action.NAVI_POWER_OFF";

	public static final String ACTION_RECENT_TASK = "com.xbh.action.RECENT_TASK";

	/**
	 * A settings database key, not a system property like the other lock keys.
	 */
	public static final String SETTINGS_DB_SYSTEM_CUSTOM_IR_LOCK_STATUS = "custom_ir_lock_status";
}
