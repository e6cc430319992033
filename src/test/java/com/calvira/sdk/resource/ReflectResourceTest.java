/*
 * Tests ReflectResource, which resolves resources and views by name for the activity it is given.
 * Inflation must use that activity as the context, and unknown names must give 0 or null. A null
 * context must fall back to one remembered earlier. BaseTarget and Target each mark a Button with
 * @Inject for the same id, so one test can show that inject fills only the object's own class's
 * fields while injectSuper also fills inherited ones.
 */
package com.calvira.sdk.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectResourceTest {

    static class BaseTarget {
        /**
         * Declared in the superclass, so it is filled only when injection also walks the
         * superclass's fields.
         */
        @Inject("power_agree")
        protected Button baseAgree;
    }

    static class Target extends BaseTarget {
        /**
         * Uses the explicit value = form, for the same id as the inherited field.
         */
        @Inject(value = "power_agree")
        private Button agree;
    }

    @Test
    public void looksUpByNameAndInflatesWithTheGivenActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectResource resource = ReflectResource.getInstance(activity);
        View root = resource.getLayoutView("dialog_power");
        // 控件的Context是传入的Activity（XjToolbarViewGiftCenter 会强转）
        assertSame(activity, root.getContext());
        // Unknown layout and id names below must give 0 and null rather than throwing.
        assertTrue(resource.getWidgetView(root, "power_agree") instanceof Button);
        assertNotEquals(0, resource.getStyleId("Theme.XJCommonDialog"));
        assertEquals(0, resource.getLayoutId("no_such_layout"));
        assertNull(resource.getWidgetView(root, "no_such_id"));
        // null Context 退回之前记下的应用Context
        assertNotEquals(0, ReflectResource.getInstance(null).getLayoutId("dialog_power"));
    }

    @Test
    public void injectFillsOwnFieldsAndInjectSuperAlsoInherited() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectResource resource = ReflectResource.getInstance(activity);
        View root = resource.getLayoutView("dialog_power");
        // The Button found directly is the expected value for both injections, compared by
        // identity.
        View agree = resource.getWidgetView(root, "power_agree");

        Target target = new Target();
        // inject must set the private field to the very view found in root, not a newly inflated
        // one.
        resource.inject(root, target);
        assertSame(agree, target.agree);
        // The inherited field stays null, showing that inject does not walk up to BaseTarget.
        assertNull(target.baseAgree);

        // A fresh Target, so nothing from the first inject can make the superclass field look
        // filled.
        Target superTarget = new Target();
        resource.injectSuper(root, superTarget);
        assertSame(agree, superTarget.agree);
        assertSame(agree, superTarget.baseAgree);
    }
}
