/*
 * Scans every layout file under src/main/res/layout and inflates each one whose tags name one of
 * the program's own views. Failures are collected rather than thrown, so one run reports them all.
 * For each inflated layout it also checks that every literal cv_key or ex_key value shows as some
 * TextView's text. A second test checks that PathSize takes its height from the attributes.
 */
package com.zj.fennetor.view;

import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.FrameLayout;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyrarex.android.drawing.PathSize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout that uses one of the program's own views inflates, each view with its attributes. */
public class CustomViewsInflateTest extends AppTestBase {

    /** The program's own views: com.zj.fennetor.view/widget, and its classes in android.widget (usable by bare name). */
    private static boolean ownView(String tag) {
        // Fully qualified tags in these two packages count without any file check.
        if (tag.startsWith("com.zj.fennetor.view.") || tag.startsWith("com.zj.fennetor.widget.")) {
            return true;
        }
        // Other tags count only if they are bare or in android.widget and the source tree holds a
        // file of that name under src/main/java/android/widget; e.g. <Foo> counts only when
        // src/main/java/android/widget/Foo.java exists, and a dotted name from any other package
        // never counts.
        String name = tag.startsWith("android.widget.") ? tag.substring("android.widget.".length()) : tag;
        return !name.contains(".") && new File("src/main/java/android/widget/" + name + ".java").isFile();
    }

    private static final Pattern KEY = Pattern.compile("app:(?:cv|ex)_key=\"([^\"@]+)\"");

    /**
     * Collects the text of every TextView in the tree, parents before children; buttons and other
     * TextView subclasses count too.
     */
    private static void allText(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void layoutsWithOwnViewsInflate() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The first character must be a letter, so closing tags (</) and comments (<!) never
        // match.
        Pattern tag = Pattern.compile("<([A-Za-z][\\w.]*)");
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (File file : new File("src/main/res/layout").listFiles()) {
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            boolean uses = false;
            // The scan stops at the first own-view tag.
            for (Matcher m = tag.matcher(xml); m.find() && !uses; ) {
                uses = ownView(m.group(1));
            }
            if (!uses) {
                continue;
            }
            String name = file.getName().replace(".xml", "");
            try {
                // getIdentifier maps the file name to its layout id; the FrameLayout parent only
                // supplies layout params, since attachToRoot is false.
                View root = inflater.inflate(activity.getResources().getIdentifier(name, "layout",
                        activity.getPackageName()), new FrameLayout(activity), false);
                // the labels given as attributes reach the views that show them
                List<String> texts = new ArrayList<>();
                allText(root, texts);
                for (Matcher m = KEY.matcher(xml); m.find(); ) {
                    // A label passes shown as is or with a full-width colon added, e.g. the key 名称
                    // passes when some view shows 名称：.
                    if (!texts.contains(m.group(1)) && !texts.contains(m.group(1) + "：")) {
                        failures.add(name + ": label " + m.group(1) + " not shown");
                    }
                }
                inflated++;
            } catch (Exception | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // The count must pass 100, so an empty or wrong layout folder cannot pass with no
        // failures.
        assertTrue(inflated > 100);
    }

    @Test
    public void pathSizeTakesTheDeclaredHeight() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.height, "40px").build();
        // The declared height is 40px, and calculateHeight with 200, 300 and 300 must return that
        // 40 within 0.01.
        assertEquals(40f, new PathSize(activity, attrs).calculateHeight(200f, 300f, 300f), 0.01f);
    }
}
