/*
 * Pins the input checks of CheckUtil: boolean validators for phone and email, the check...Vaild
 * methods that give an empty string for good input and a message otherwise, and checkUserInfo,
 * which is true for a missing or empty user.
 */
package com.calvira.sdk.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.calvira.sdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void phoneAndEmailAreNullSafe() {
        assertTrue(CheckUtil.isPhoneNumberValid("13800138000"));
        // A leading 1 is not enough: the 128 prefix fails where 138 passes, and ten digits fail.
        assertFalse(CheckUtil.isPhoneNumberValid("12800138000"));
        assertFalse(CheckUtil.isPhoneNumberValid("1380013800"));
        assertFalse(CheckUtil.isPhoneNumberValid(null));
        assertTrue(CheckUtil.checkEmailValid("a.b@test.com"));
        assertFalse(CheckUtil.checkEmailValid("13800138000"));
        // An address whose domain has no dot fails.
        assertFalse(CheckUtil.checkEmailValid("a@b"));
        assertFalse(CheckUtil.checkEmailValid(null));
    }

    @Test
    public void vaildChecksReturnEmptyWhenOkElseTheMessage() {
        assertEquals("", CheckUtil.checkPasswdVaild("abc123"));
        assertNotEquals("", CheckUtil.checkPasswdVaild(""));
        // Five characters fail where six pass, and an inner space fails too.
        assertNotEquals("", CheckUtil.checkPasswdVaild("abc12"));
        assertNotEquals("", CheckUtil.checkPasswdVaild("abc 123"));

        assertEquals("", CheckUtil.checkCodeVaild("123456"));
        assertNotEquals("", CheckUtil.checkCodeVaild(""));
        // This input is both too short and has a letter; the test does not tell which rule refuses
        // it.
        assertNotEquals("", CheckUtil.checkCodeVaild("12a4"));

        assertEquals("", CheckUtil.checkAccountVaild("13800138000"));
        assertNotEquals("", CheckUtil.checkAccountVaild(""));

        assertEquals("", CheckUtil.checkNomalAccountVaild("player01"));
        // Unlike checkAccountVaild, a phone-number-shaped account is refused here, as is a
        // three-character name.
        assertNotEquals("", CheckUtil.checkNomalAccountVaild("13800138000"));
        assertNotEquals("", CheckUtil.checkNomalAccountVaild("ab1"));
    }

    @Test
    public void checkUserInfoIsTrueForAnEmptyUser() {
        assertTrue(CheckUtil.checkUserInfo(null));
        UserInfo userInfo = new UserInfo();
        assertTrue(CheckUtil.checkUserInfo(userInfo));
        userInfo.setLoginName("player01");
        // A login name alone, or a user number alone, is enough to make the user count as filled.
        assertFalse(CheckUtil.checkUserInfo(userInfo));
        userInfo.setLoginName(null);
        userInfo.setUserNo("10001");
        assertFalse(CheckUtil.checkUserInfo(userInfo));
    }
}
