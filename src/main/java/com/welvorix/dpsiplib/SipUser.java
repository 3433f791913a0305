/*
 * Holds a SIP user name. The public constructor prefixes the given name with a two-digit code
 * picked by login type, and equals compares users by that final name.
 */
package com.welvorix.dpsiplib;

/**
 * 
 * sip 用户
 *
 */
public class SipUser {
	
	public static final int TYPE_PHONE = 0;
	public static final int TYPE_ACCESSCONTROL = 1;
	private final String LOGIN_TYPE_STLX="stlx";
	private final String LOGIN_TYPE_HZLLKJ="hzllkj";
	private final String LOGIN_TYPE_QK="qk600";
	String mUserName = null;
	
	SipUser(String username){
		if(username == null) throw new NullPointerException("username is null");
		mUserName = username;
	}
	/**
	 * Only types 0 and 1 set mUserName; any other type leaves it null. An unknown or null
	 * loginType gives an empty prefix, so "stlx" with "1001" yields "001001" but any other login
	 * type yields "1001".
	 */
	public SipUser(String username,String loginType,int type) {
		if(username == null) throw new NullPointerException("username is null");
		String userType = "";
		if(LOGIN_TYPE_STLX.equals(loginType)){
			userType="00";
		}else if(LOGIN_TYPE_HZLLKJ.equals(loginType)){
			userType="01";
		}else if(LOGIN_TYPE_QK.equals(loginType)){
			userType="06";
		}
		switch (type) {
		case TYPE_PHONE:
		case TYPE_ACCESSCONTROL:
			mUserName = userType+username;
			break;
		}
	}
	
	public String getName(){
		return mUserName;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof SipUser){
			SipUser user = (SipUser) o;
			// Two users whose names are both null are equal; an argument that is not a SipUser
			// falls back to identity comparison.
			return mUserName==null?mUserName == user.mUserName:mUserName.equals(user.mUserName);
		}else{
			return super.equals(o);
		}
	}
	
	@Override
	public String toString() {
		return " User: " + mUserName;
	}
}
