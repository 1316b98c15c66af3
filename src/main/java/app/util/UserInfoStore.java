/*
 * Keeps the signed-in user's profile in public static fields and copies it to and from the private
 * SharedPreferences file "UserInfo.SP". setFromStaff fills the fields from a StaffInfo,
 * saveUserInfo writes them and loadUserInfo reads them back under matching keys, so a key added to
 * one must be added to the other. clearUserInfo wipes only the file and clearAll only the fields.
 * isLoggedIn reads userId, and PageConfigManager reads schoolId.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsatia.leaderhelper.bean.ClassInfo;
import com.ixsatia.leaderhelper.bean.StaffInfo;

import java.lang.reflect.Field;

/** 用户信息存储 */
public class UserInfoStore {
	public static String userId; // 用户id
	public static String userName; // 用户姓名
	public static String userTel; // 用户电话
	public static String userEmail; // 用户邮箱
	public static int userType; // 用户类型
	public static boolean isOpenSystem;
	public static String stuNum; // 学生人数
	
	public static String schoolId; // 学校id
	public static String schoolName; // 学校名称
	public static String schoolAbbreviation; // 学校简称
    public static String address; // 地址
	public static boolean haveBaoJiao; // 是否包教设置
	public static boolean haveBaoJiaoYuan; // 是否儿保医生设置
	public static String street; // 街道
	public static String semester; // 第几个学期
	public static int semesterWeek; // 第几周
	
	public static String classId; // 班级id
	public static String className; // 班级名称
    public static String partnerName; // 搭档名
    public static String partnerTel; // 搭档电话
    
    /**
     * saveUserInfo does not write this field and loadUserInfo does not read it, so it lasts only
     * while the process runs.
     */
    public static String extraInfo;
	
	/** 清除用户信息 */
	public static void clearUserInfo(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo.SP", Context.MODE_PRIVATE).edit();
		// Removes every key in the file; the static fields keep their values until clearAll runs.
		editor.clear();
		editor.commit();
	}
	
	/** 通过反射重置所有静态字段 */
	public static void clearAll() {
		// getFields returns every public field, all of them static here. Primitive int and boolean
		// values come back boxed, which lets the instanceof checks pick 0 or false. Every other
		// field, String included, is set to null.
		Field[] declaredFields = UserInfoStore.class.getFields();
		for (Field field : declaredFields) {
			try {
			    if (field.get(null) instanceof Integer) {
			        // For a static field, set ignores its first argument, so passing the field
			        // name works the same as passing null.
			        field.set(field.getName(), 0);
			        continue;
			    } else if (field.get(null) instanceof Boolean) {
			    	field.set(field.getName(), false);
			    	continue;
			    }
			    field.set(field.getName(), null);
		    } catch (IllegalArgumentException | IllegalAccessException e) {
		        LogUtils.logException(e);
		    }
		}
	}
	
	/** 判断用户是否登录 */
	public static boolean isLoggedIn() {
		// A null, empty or "0" userId counts as signed out; setFromStaff always stores a number
		// string here.
		return !(TextUtils.isEmpty(UserInfoStore.userId) || "0".equals(UserInfoStore.userId));
	}
	
	/** 读取用户信息 */
	public static void loadUserInfo(Context context) {
		SharedPreferences usr = context.getSharedPreferences("UserInfo.SP", Context.MODE_PRIVATE);
		// Absent keys give null strings, 0 ints and false booleans, the same values clearAll
		// leaves.
		userId = usr.getString("UserInfo.UserId", null);
		userName = usr.getString("UserInfo.UserName", null);
		userTel = usr.getString("UserInfo.UserTel", null);
		userEmail = usr.getString("UserInfo.UserEmail", null);
		stuNum = usr.getString("UserInfo.StuNum", null);
		
		schoolId = usr.getString("UserInfo.SchoolId", null);
		schoolName = usr.getString("UserInfo.SchoolName", null);
		classId = usr.getString("UserInfo.ClassId", null);
		className = usr.getString("UserInfo.ClassName", null);
		partnerName = usr.getString("UserInfo.PartnerName", null);
		partnerTel = usr.getString("UserInfo.PartnerTel", null);
		
		semester = usr.getString("UserInfo.Semester", null);
		semesterWeek = usr.getInt("UserInfo.SemesterWeek", 0);

		userType = usr.getInt("UserInfo.UserType", 0);
		isOpenSystem = usr.getBoolean("UserInfo.IsOpenSystem", false);

		schoolAbbreviation = usr.getString("UserInfo.SchoolAbbreviation", null);
		
		haveBaoJiao = usr.getBoolean("UserInfo.HaveBaoJiao", false);
		haveBaoJiaoYuan = usr.getBoolean("UserInfo.HaveBaoJiaoYuan", false);
		
		UserInfoStore.street = usr.getString("UserInfo.Street", null);
		UserInfoStore.address = usr.getString("UserInfo.Address", null);
	}
	
	/** 给员工赋值 */
	public static void setFromStaff(StaffInfo staff) {
		// A null staff leaves every field as it was.
		if (staff == null) {
			return;
		}
        
        // partnerName, partnerTel, isOpenSystem and extraInfo are not set here and keep their
        // earlier values.
        userId = String.valueOf(staff.staffId);
        userName = staff.userName;
        userTel = staff.loginPhone;
        userEmail = staff.email;
        
        schoolId = staff.kindId;
        schoolName = staff.kindName;
        
        schoolAbbreviation = staff.kindShortName;
        
        semester = staff.semester;
        semesterWeek = staff.semesterweek;
        
        // Any positive count turns the flag on; zero or below turns it off.
        haveBaoJiao = staff.selTeachAndCaring > 0;
        haveBaoJiaoYuan = staff.selChildHealthHospital > 0;
        
        userType = staff.staffType;
        
        UserInfoStore.street = staff.street;
        UserInfoStore.address = staff.address;
        
        int classStuNum = 0;
        // With no classes, classId becomes "0" and className empty. Otherwise only the first class
        // in the list is used, and stuNum holds that class's totalStuCount as text, or "0".
        if (staff.classes == null || staff.classes.size() == 0) {
            classId = "0";
            className = "";
        } else {
            ClassInfo classInfo = staff.classes.get(0);
            classId = String.valueOf(classInfo.classId);
            className = classInfo.className;
            classStuNum = classInfo.totalStuCount;
        }
        stuNum = String.valueOf(classStuNum);
	}
	
	/** 保存用户信息 */
	public static void saveUserInfo(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo.SP", Context.MODE_PRIVATE).edit();
		editor.putString("UserInfo.UserId", userId);
		editor.putString("UserInfo.UserName", userName);
		editor.putString("UserInfo.UserTel", userTel);
		editor.putString("UserInfo.UserEmail", userEmail);
		editor.putString("UserInfo.StuNum", stuNum);
		
		editor.putString("UserInfo.SchoolId", schoolId);
		editor.putString("UserInfo.SchoolName", schoolName);
		editor.putString("UserInfo.ClassId", classId);
		editor.putString("UserInfo.ClassName", className);
		editor.putString("UserInfo.PartnerName", partnerName);
		editor.putString("UserInfo.PartnerTel", partnerTel);
		
		editor.putString("UserInfo.Semester", semester);
		editor.putInt("UserInfo.SemesterWeek", semesterWeek);

		editor.putInt("UserInfo.UserType", userType);
		editor.putBoolean("UserInfo.IsOpenSystem", isOpenSystem);
		
		editor.putString("UserInfo.SchoolAbbreviation", schoolAbbreviation);
		
		editor.putBoolean("UserInfo.HaveBaoJiao", haveBaoJiao);
		editor.putBoolean("UserInfo.HaveBaoJiaoYuan", haveBaoJiaoYuan);
		
		editor.putString("UserInfo.Street", UserInfoStore.street);
		editor.putString("UserInfo.Address", UserInfoStore.address);
		// commit writes synchronously. Every key above is overwritten, and a null string value is
		// stored as removal of that key.
		editor.commit();
	}
}
