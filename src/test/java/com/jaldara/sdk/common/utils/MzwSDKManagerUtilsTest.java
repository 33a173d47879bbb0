/*
 * Checks the settings read from the manifest, the stored last pay type, the order in which the
 * channel is looked up, the number format that depends on debug, and how core versions are found.
 * All checks use the Robolectric application as the context. Some tests change the package's
 * meta-data in place through the shadow package manager. Others write core files with
 * TestSupport.writeCore.
 */
package com.jaldara.sdk.common.utils;

import static com.jaldara.sdk.TestSupport.writeCore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.jaldara.sdk.common.constants.MzwSDKConstants;
import com.jaldara.sdk.dynamic.utils.IOUtils;

import java.io.File;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MzwSDKManagerUtilsTest {
    /**
     * The application context, not an activity, because these utilities need only a Context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads the stored channel directly with a null default, so an absent entry shows up as null.
     */
    private String channelIn(String spfName, String key) {
        return LocalSpfManagerUtils.getStringShared(ctx, spfName, key, null);
    }

    @Test
    public void readsTheAppsSettingsAndKeepsTheLastPayType() {
        assertEquals("tututueappkey", MzwSDKManagerUtils.getAppKey(ctx));
        assertEquals("Tututue", MzwSDKManagerUtils.getAppName(ctx));
        assertNotNull(MzwSDKManagerUtils.getAppIcon(ctx));
        assertFalse(MzwSDKManagerUtils.isDebug(ctx));
        assertEquals("mzw", MzwSDKManagerUtils.getCps(ctx));
        assertEquals(1, MzwSDKManagerUtils.getVersionCode(ctx));
        assertEquals(Locale.getDefault().getCountry(), MzwSDKManagerUtils.getCountry());
        // Before anything is set, the last pay type comes back with the default id and name shown
        // here.
        assertEquals("alipay", MzwSDKManagerUtils.getLastPayTypeId(ctx));
        assertEquals("支付宝", MzwSDKManagerUtils.getLastPayTypeName(ctx));
        MzwSDKManagerUtils.setLastPayTypeId(ctx, "wechat");
        MzwSDKManagerUtils.setLastPayTypeName(ctx, "微信");
        MzwSDKManagerUtils.setLastPayTypeIcon(ctx, 7);
        MzwSDKManagerUtils.setLastPayTypeIconTitle(ctx, 8);
        assertEquals("wechat", MzwSDKManagerUtils.getLastPayTypeId(ctx));
        assertEquals("微信", MzwSDKManagerUtils.getLastPayTypeName(ctx));
        // The int getters take a default that is used only when nothing is stored; here the stored
        // 7 and 8 are returned.
        assertEquals(7, MzwSDKManagerUtils.getLastPayTypeIcon(ctx, 0));
        assertEquals(8, MzwSDKManagerUtils.getLastPayTypeIconTitle(ctx, 0));
    }

    @Test
    public void channelComesFromNewThenOldPreferencesThenTheManifestCopiedForward() {
        // With nothing stored, the channel falls back to the manifest value, and that value is
        // then copied into the new preferences.
        assertEquals("mzw", MzwSDKManagerUtils.getChannel(ctx));
        assertEquals("mzw", channelIn(MzwSDKConstants.MZW_SPF_NAME, MzwSDKConstants.MZW_SPF_KEY_CHANNELS));

        // Setting the new key back to its default value makes it count as unset, so the lookup
        // moves on to the old preferences file.
        MzwSDKManagerUtils.setChannel(ctx, MzwSDKConstants.MZW_SPF_KEY_CHANNELS_DEFVALUE);
        LocalSpfManagerUtils.putStringShared(ctx, MzwSDKConstants.MZW_OLD_SPF_NAME,
                MzwSDKConstants.MZW_SPF_OLD_KEY_CHANNELS, "old");
        assertEquals("old", MzwSDKManagerUtils.getChannel(ctx));
        // The value found in the old file is copied forward into the new one.
        assertEquals("old", channelIn(MzwSDKConstants.MZW_SPF_NAME, MzwSDKConstants.MZW_SPF_KEY_CHANNELS));

        MzwSDKManagerUtils.setChannel(ctx, "new");
        assertEquals("new", MzwSDKManagerUtils.getChannel(ctx));
    }

    @Test
    public void decimalFormatShowsCentsOnlyInDebugForTheAppsKey() {
        // With debug off, 12.5 is formatted as "12".
        assertEquals("12", MzwSDKManagerUtils.getDecimalFormat(ctx, "tututueappkey").format(12.5));
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
                .applicationInfo.metaData.putBoolean(MzwSDKConstants.META_DEBUG, true);
        assertEquals("12.5", MzwSDKManagerUtils.getDecimalFormat(ctx, "tututueappkey").format(12.5));
        // Another key, here "otherkey", keeps whole numbers even with debug on.
        assertEquals("12", MzwSDKManagerUtils.getDecimalFormat(ctx, "otherkey").format(12.5));
    }

    @Test
    public void versionsOfThePackagedAndTheInstalledCore() throws Exception {
        // The version of the core packaged in the app's assets.
        assertEquals(3370, MzwSDKManagerUtils.getAssetsVersion(ctx));
        // With no installed core file, the SDK version is the stored default.
        assertEquals(MzwSDKConstants.MZW_SPF_KEY_SDKVERSION_DEFVALUE, MzwSDKManagerUtils.getSDKVersion(ctx));
        writeCore(new File(IOUtils.getDestPath(ctx)), 4012);
        assertEquals(4012, MzwSDKManagerUtils.getSDKVersion(ctx));
        // A trailing newline in the version entry is tolerated: "4013\n" reads as 4013.
        writeCore(new File(IOUtils.getDestPath(ctx)), "4013\n");
        assertEquals(4013, MzwSDKManagerUtils.getSDKVersion(ctx));
    }

    @Test
    public void aManifestWithoutMetaDataGivesTheDefaults() {
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName())
                .applicationInfo.metaData = null;
        assertFalse(MzwSDKManagerUtils.isDebug(ctx));
        assertEquals("12", MzwSDKManagerUtils.getDecimalFormat(ctx, "tututueappkey").format(12.5));
        assertEquals("muzhiwanappkey", MzwSDKManagerUtils.getAppKey(ctx));
        assertEquals("mzw", MzwSDKManagerUtils.getCps(ctx));
        assertEquals("mzw", MzwSDKManagerUtils.getChannel(ctx));
    }

    @Test
    public void callQQWithoutQQShowsAToast() {
        // When no installed app can handle the request, the call shows a toast instead of failing.
        MzwSDKManagerUtils.callQQ(ctx, "10000");
        assertEquals("QQ未安装或版本不被支持", ShadowToast.getTextOfLatestToast());
    }
}
