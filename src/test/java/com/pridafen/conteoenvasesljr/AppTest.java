/*
 * Checks, under Robolectric, that the app's manifest metadata and generated resources are wired as
 * expected: launcher label and icons, the app and splash themes, dev server settings, bundled
 * assets, and that every R constant maps back to a resource with its own type and name. Every test
 * reads through the shared application context, and no test depends on another.
 */
package com.pridafen.conteoenvasesljr;

import static org.junit.Assert.*;

import android.R.attr;
import android.content.Context;
import android.graphics.drawable.*;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context ctx = RuntimeEnvironment.getApplication();

  @Test
  public void launcherIdentity() {
    var info = ctx.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher, info.roundIconRes);
    // The cast fails the test unless the launcher icon is adaptive, and its background layer must
    // be a plain color for the next cast.
    var icon = (AdaptiveIconDrawable) ctx.getDrawable(info.icon);
    assertEquals(ctx.getColor(R.color.iconBackground), ((ColorDrawable) icon.getBackground()).getColor());
  }

  @Test
  public void appTheme() {
    var a = ctx.obtainStyledAttributes(ctx.getApplicationInfo().theme,
        new int[] {attr.colorPrimary, attr.colorPrimaryDark, attr.editTextBackground, attr.windowActionBar});
    // getResourceId yields 0 when an attribute holds an inline value rather than a reference, so
    // the theme must point at these named resources.
    assertEquals(R.color.colorPrimary, a.getResourceId(0, 0));
    assertEquals(R.color.colorPrimaryDark, a.getResourceId(1, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(2, 0));
    // With a default of true, the test also fails if windowActionBar is unset, so the theme must
    // set it to false.
    assertFalse(a.getBoolean(3, true));
  }

  @Test
  public void splashScreenTheme() {
    var a = ctx.obtainStyledAttributes(R.style.Theme_App_SplashScreen,
        new int[] {attr.windowSplashScreenBackground, attr.windowSplashScreenAnimatedIcon, attr.colorPrimary});
    assertEquals(R.color.splashscreen_background, a.getResourceId(0, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(1, 0));
    assertEquals(R.color.colorPrimary, a.getResourceId(2, 0));
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", ctx.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, ctx.getResources().getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledAssets() throws Exception {
    assertTrue(ctx.getDrawable(R.drawable.assets_icon) instanceof BitmapDrawable);
    // Every raw resource except keep must begin with the big-endian int 0x10000, as read by
    // DataInputStream.readInt.
    for (Field f : R.raw.class.getFields()) {
      if (f.getInt(null) != R.raw.keep) {
        assertEquals(0x10000, new DataInputStream(ctx.getResources().openRawResource(f.getInt(null))).readInt());
      }
    }
  }

  @Test
  public void everyIdResolvesToItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field f : type.getFields()) {
        // getResourceName returns "package:type/name". Keeping the part after the colon and
        // turning dots into underscores matches R field naming, so the style
        // Theme.App.SplashScreen gives "style/Theme_App_SplashScreen".
        assertEquals(type.getSimpleName() + "/" + f.getName(),
            ctx.getResources().getResourceName(f.getInt(null)).split(":")[1].replace('.', '_'));
      }
    }
  }
}
