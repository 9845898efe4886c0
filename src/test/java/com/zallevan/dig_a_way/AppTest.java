/*
 * Robolectric tests that check the built app against its own manifest and resources. They confirm
 * that the two custom permissions are defined by this package at signature level and requested by
 * it. They confirm that every generated R id resolves back to its own type and field name, and
 * that the two modal container layouts inflate under their styles with the expected window flags.
 * They also check that the manifest icon and banner point at R drawables.
 */
package com.zallevan.dig_a_way;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void appDeclaresAndRequestsItsPermissionsAtSignatureLevel() throws Exception {
		PackageManager pm = app.getPackageManager();
		List<String> requested = Arrays.asList(
				pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		for (String name : new String[] {Manifest.permission.C2D_MESSAGE, Manifest.permission.RECEIVE_ADM_MESSAGE}) {
			PermissionInfo info = pm.getPermissionInfo(name, 0);
			assertEquals(app.getPackageName(), info.packageName);
			// getProtection() masks off the protection flag bits, so only the base level is
			// compared.
			assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
			assertTrue(name, requested.contains(name));
		}
	}

	@Test
	public void everyIdInRNamesItsResource() throws Exception {
		Resources resources = app.getResources();
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// R fields are static, so no instance is passed.
				int id = field.getInt(null);
				// Expected form is package:type/entry, e.g. R.drawable.icon must resolve to
				// "com.zallevan.dig_a_way:drawable/icon".
				assertEquals("com.zallevan.dig_a_way:" + type.getSimpleName() + "/" + field.getName(),
						resources.getResourceName(id));
				if (type == R.drawable.class) {
					assertNotNull(field.getName(), resources.getDrawable(id, null));
				} else if (type == R.raw.class) {
					// Opening throws if the raw resource is missing, so closing straight away is
					// enough.
					resources.openRawResource(id).close();
				}
			}
		}
	}

	@Test
	public void modalContainersInflateUnderTheirStyles() {
		TypedArray alert = inflateContainer(R.style.GCAlert, R.layout.modal_alert_container, R.id.modal_alert_container);
		// Indices follow the attribute order in inflateContainer: 0 windowIsFloating, 1
		// windowIsTranslucent, 2 windowFullscreen; the alert must float.
		assertTrue(alert.getBoolean(0, false));
		TypedArray overlay = inflateContainer(R.style.GCOverlay, R.layout.modal_overlay_container, R.id.modal_overlay_container);
		// The overlay must not float but must be translucent and fullscreen.
		assertFalse(overlay.getBoolean(0, false));
		assertTrue(overlay.getBoolean(1, false));
		assertTrue(overlay.getBoolean(2, false));
	}

	/** Returns the style's windowIsFloating, windowIsTranslucent and windowFullscreen. */
	private TypedArray inflateContainer(int style, int layout, int container) {
		ContextThemeWrapper context = new ContextThemeWrapper(app, style);
		// Inflating with a null root returns the layout root, and findViewById also matches the
		// root itself.
		assertNotNull(LayoutInflater.from(context).inflate(layout, null).findViewById(container));
		return context.obtainStyledAttributes(new int[] {
				android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
	}

	@Test
	public void appIconAndBannerAreRDrawables() {
		assertEquals(R.drawable.icon, app.getApplicationInfo().icon);
		assertEquals(R.drawable.banner, app.getApplicationInfo().banner);
	}
}
