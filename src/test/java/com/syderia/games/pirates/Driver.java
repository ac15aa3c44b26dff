package com.syderia.games.pirates;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.syderia.games.pirates.models.ApGameModel;
import com.syderia.games.pirates.models.Common;
import com.syderia.games.storyteller.utility.MathUtil;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The host for the start: plays the game from the manifest's MAIN/LAUNCHER activity, one command a
 * line. Robolectric is Android's host; this class adds the rest of the host's part: the activity stack
 * with results, key and touch input, and SurfaceView surfaces. Play runs the script that -Dplay names;
 * tests extend this class and call launch(), script(file) and run(line).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w533dp-h320dp-land-hdpi", shadows = {Driver.Act.class, Driver.Surface.class})
public abstract class Driver {
    /** An activity on the stack, and the one that waits for its result (to, req). */
    static class Rec {
        ActivityController<? extends Activity> c;
        Activity a;
        Rec to;
        int req;
        boolean started, resumed;
        final List<Object[]> results = new ArrayList<>();
    }

    interface Step { void run() throws Exception; }

    protected final List<Rec> stack = new ArrayList<>();
    private final List<Surface> live = new ArrayList<>();
    private volatile Throwable crash;
    private int toasts;

    /** Runs each command of a script file (# comments and blank lines skipped). */
    public void script(String file) throws Exception {
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String l; (l = in.readLine()) != null; ) if (!(l = l.trim()).isEmpty() && !l.startsWith("#")) run(l);
        }
    }

    /** Starts the activity that the manifest declares MAIN/LAUNCHER, as the home screen does. */
    public void launch() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Robolectric's media player plays nothing without a length; an hour-long one never loops
        // (its looping floods the main looper with playback events).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        run("launch", () -> {
            start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), -1);
            if (stack.isEmpty()) throw new AssertionError("the manifest declares no MAIN/LAUNCHER activity");
        });
    }

    /** Runs one script line, then settles; a missing view or a crash fails with its cause shown. */
    public void run(String line) {
        String[] w = line.split("\\s+", 2);
        run(line, () -> exec(w[0], w.length > 1 ? w[1] : ""));
    }

    private void run(String line, Step r) {
        say("> " + line);
        try {
            r.run();
            settle();
        } catch (Throwable e) {
            if (e instanceof AssertionError && e.getCause() == null) say("!! " + e.getMessage());
            else {
                say("!! crash in: " + line);
                e.printStackTrace(System.out);
            }
            throw e instanceof AssertionError ? (AssertionError) e : new AssertionError("crash in: " + line, e);
        }
        if (ShadowToast.shownToastCount() > toasts) say("  toast: " + toast());
        toasts = ShadowToast.shownToastCount();
    }

    private void exec(String cmd, String arg) throws Exception {
        String[] p = arg.split("\\s+", 2);
        String v = p.length > 1 ? p[1] : "";
        switch (cmd) {
            case "click": click(find(arg)); break;
            case "longclick": if (!enabled(find(arg)).performLongClick()) say("  (no long click)"); break;
            case "type": EditText e = (EditText) enabled(find(p[0])); e.requestFocus(); e.setText(v); break;
            case "pick": pick((AdapterView<?>) enabled(find(p[0])), v); break;
            case "seek": seek((AbsSeekBar) enabled(find(p[0])), Integer.parseInt(v)); break;
            case "check": case "uncheck":
                CompoundButton b = (CompoundButton) find(arg);
                if (b.isChecked() != cmd.equals("check")) click(b);
                break;
            case "tap": case "longpress": case "drag": case "pinch": map(cmd, arg.split("[\\s,]+")); break;
            case "back": key(KeyEvent.KEYCODE_BACK); break;
            case "menu": key(KeyEvent.KEYCODE_MENU); break;
            case "dialog":
                if (dialog() == null) throw new AssertionError("no dialog is open");
                View btn = null; // a button before a title of the same text
                for (Button x : all(root(), Button.class)) if (btn == null && x.isShown() && x.getText().toString().trim().equalsIgnoreCase(arg)) btn = x;
                click(btn != null ? btn : find(arg));
                break;
            case "wait": pass(Long.parseLong(arg)); break;
            case "seed": Common.TheDice.setSeed(Long.parseLong(arg)); MathUtil.RND.setSeed(Long.parseLong(arg)); break;
            case "screen": screen(); break;
            case "png": png(arg); break;
            default: throw new AssertionError("unknown command: " + cmd);
        }
    }

    // ---- the activity stack, kept as Android keeps it

    Rec top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    /** The activity on top, or null once the app has closed. */
    /** A deep copy of a model, as an intent's extra arrives. */
    @SuppressWarnings("unchecked")
    protected static <T> T copy(T o) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        new ObjectOutputStream(b).writeObject(o);
        return (T) new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
    }

    /** The game's GameData row (its clock, the ship's cell), read through the top screen's database. */
    protected ApGameModel gameData() {
        GameActivity g = (GameActivity) activity();
        g.connectDatabase();
        Cursor c = g.mDbGameAdapter.readGame();
        try { c.moveToFirst(); return new ApGameModel(c); } finally { c.close(); }
    }

    public Activity activity() { return stack.isEmpty() ? null : top().a; }

    private void start(Intent in, int req) throws Exception {
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(in, 0);
        if (ri == null && in.getComponent() != null) throw new IllegalStateException("activity not in the manifest: " + in);
        if (ri == null) {
            say("  leaves the app: " + in + (in.getData() != null ? " " + in.getData() : ""));
            return;
        }
        ActivityInfo ai = ri.activityInfo;
        Rec from = top(), r = new Rec();
        r.to = req >= 0 ? from : null;
        r.req = req;
        if ((in.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && from != null) { // the result goes to from's caller
            r.to = from.to;
            r.req = from.req;
            from.to = null;
        }
        if (from != null && from.resumed) pause(from);
        say("  start " + ai.name + (r.to != null ? " (request " + r.req + ")" : ""));
        r.c = Robolectric.buildActivity(Class.forName(ai.name).asSubclass(Activity.class),
                parcel(in).setComponent(new ComponentName(ai.packageName, ai.name)));
        r.a = r.c.get();
        if (r.to != null) shadowOf(r.a).setCallingActivity(r.to.a.getComponentName());
        stack.add(r);
        r.c.create();
        if (r.a.isFinishing()) return; // finish() in onCreate: destroyed next, with no start or resume
        r.c.start().postCreate(null).resume().visible().windowFocusChanged(true);
        r.started = r.resumed = true;
        for (Rec b : stack) if (b != r && b.started) stop(b);
    }

    /** An intent as the other side gets it: through a Parcel, so its extras are copies, as on a device. */
    private static Intent parcel(Intent in) {
        if (in == null) return null;
        Parcel p = Parcel.obtain();
        try {
            in.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    private void pause(Rec r) { r.c.pause(); r.resumed = false; }

    private void stop(Rec r) {
        r.c.stop();
        r.started = false;
        for (Surface s : new ArrayList<>(live)) if (owner(s.view.getContext()) == r.a) s.sync(false, live);
    }

    private void resume(Rec r) {
        if (!r.started) r.c.restart();
        r.started = true;
        for (Object[] x : r.results) shadowOf(r.a).callOnActivityResult((Integer) x[0], (Integer) x[1], (Intent) x[2]);
        r.results.clear();
        if (r.a.isFinishing()) return; // finished by a result: Android does not resume it
        r.c.resume().windowFocusChanged(true);
        r.resumed = true;
    }

    private void finish(Rec f) {
        boolean wasTop = f == top();
        if (f.resumed) pause(f);
        stack.remove(f);
        int code = shadowOf(f.a).getResultCode();
        say("  finish " + f.a.getClass().getName() + (f.to != null ? " (result " + code + ")" : ""));
        if (stack.contains(f.to)) f.to.results.add(new Object[] {f.req, code, parcel(shadowOf(f.a).getResultIntent())});
        if (wasTop && !stack.isEmpty()) resume(top());
        if (f.started) stop(f);
        f.c.destroy();
        if (stack.isEmpty()) say("  (no activity left: the app has closed)");
    }

    /** One thing that Android does once the main thread is idle; false when none is left. */
    private boolean step() throws Exception {
        Rec t = top();
        if (t == null) return false;
        IntentForResult s = shadowOf(t.a).getNextStartedActivityForResult();
        if (s != null) {
            start(s.intent, s.requestCode);
            return true;
        }
        for (Rec x : stack) if (x.to != null && ((Act) Shadow.extract(x.to.a)).finishing.contains(x.req)) x.a.finish();
        for (Rec x : stack) ((Act) Shadow.extract(x.a)).finishing.clear();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).a.isFinishing()) {
                finish(stack.get(i));
                return true;
            }
        }
        if (!t.resumed) {
            resume(t);
            return true;
        }
        boolean changed = false;
        for (Surface v : new ArrayList<>(live)) if (!v.view.isShown()) changed |= v.sync(false, live);
        for (SurfaceView v : all(t.a.getWindow().getDecorView(), SurfaceView.class)) changed |= ((Surface) Shadow.extract(v)).sync(v.isShown(), live);
        return changed;
    }

    /** Idles the main looper and carries out activity starts and finishes until nothing changes. */
    public void settle() throws Exception {
        for (int n = 0; ; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (crash != null) throw new AssertionError("crash on a background thread", crash);
            if (!step()) return;
            if (n > 1000) throw new AssertionError("the screens never settle");
        }
    }

    /** Lets ms pass on the main looper's clock, and in real time for the other threads. */
    public void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            settle();
        }
    }

    // ---- finding and using views

    /** The top activity's open dialog, if any. */
    public Dialog dialog() {
        List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) if (l.get(i).isShowing() && owner(l.get(i).getContext()) == activity()) return l.get(i);
        return null;
    }

    private static Activity owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private Activity act() {
        if (activity() == null) throw new AssertionError("no activity is open");
        return activity();
    }

    private View root() { return (dialog() != null ? dialog().getWindow() : act().getWindow()).getDecorView(); }

    /** The shown view with this id name, or else with this text, in the open dialog or else the activity. */
    public View find(String key) {
        View root = root();
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        List<View> l = all(root, View.class);
        for (View x : l) if (id != 0 && x.getId() == id && x.isShown()) return x;
        for (View x : l) {
            CharSequence s = x instanceof TextView ? ((TextView) x).getText() : x.getContentDescription();
            if (x.isShown() && s != null && s.toString().trim().equalsIgnoreCase(key)) return x;
        }
        throw new AssertionError("no view '" + key + "' on " + activity().getClass().getName() + (dialog() != null ? " (dialog open)" : ""));
    }

    private static View enabled(View v) {
        if (!v.isEnabled()) throw new AssertionError("'" + name(v) + "' is disabled");
        return v;
    }

    /** Clicks the view, or the clickable view or list item that holds it. */
    private void click(View v) {
        View t = enabled(v);
        while (t != null && !t.isClickable() && !(t.getParent() instanceof AdapterView)) t = t.getParent() instanceof View ? (View) t.getParent() : null;
        if (t == null) say("  (not clickable)");
        else if (t.getParent() instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) t.getParent();
            int i = a.getPositionForView(t);
            a.performItemClick(t, i, a.getItemIdAtPosition(i));
        } else t.performClick();
    }

    private void pick(AdapterView<?> s, String val) {
        Adapter ad = s.getAdapter();
        int pos = val.matches("\\d+") ? Integer.parseInt(val) : -1;
        for (int i = 0; pos < 0 && i < ad.getCount(); i++) {
            if (texts(ad.getView(i, null, s)).equalsIgnoreCase(val) || String.valueOf(ad.getItem(i)).equalsIgnoreCase(val)) pos = i;
        }
        if (pos < 0 || pos >= ad.getCount()) throw new AssertionError("no item '" + val + "' in " + name(s));
        s.setSelection(pos);
    }

    /** Touches the seek bar where that progress lies, as a finger does. */
    private void seek(AbsSeekBar b, int progress) {
        int w = b.getWidth() - b.getPaddingLeft() - b.getPaddingRight();
        float x = b.getPaddingLeft() + (float) (progress - b.getMin()) * w / (b.getMax() - b.getMin());
        long t = SystemClock.uptimeMillis();
        for (int act : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, act, x, b.getHeight() / 2f, 0);
            b.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Touches the sea map (the SurfaceView in the tree) at the centres of cells, through the window. */
    private void map(String cmd, String[] a) throws Exception {
        if (dialog() != null) throw new AssertionError("a dialog is open over the map");
        List<SurfaceView> l = all(root(), SurfaceView.class);
        if (l.isEmpty()) throw new AssertionError("no map view on " + activity().getClass().getName());
        SurfaceView m = l.get(0);
        int[] cell = {field(m, "cellWidth"), field(m, "cellHeight")}, off = {field(m, "cellOffsetX"), field(m, "cellOffsetY")};
        int[] size = {m.getWidth(), m.getHeight()}, loc = new int[2];
        m.getLocationInWindow(loc);
        float[] xy = new float[cmd.equals("pinch") ? 2 : a.length];
        for (int i = 0; i < xy.length; i++) {
            xy[i] = Integer.parseInt(a[i]) * cell[i % 2] - off[i % 2] + cell[i % 2] / 2f;
            if (xy[i] < 0 || xy[i] >= size[i % 2]) throw new AssertionError("cell " + a[i - i % 2] + "," + a[i - i % 2 + 1] + " is not on the screen");
            xy[i] += loc[i % 2];
        }
        Activity w = activity();
        long t = SystemClock.uptimeMillis();
        touch(w, t, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        if (cmd.equals("longpress")) pass(1000);
        if (cmd.equals("pinch")) pinch(w, t, xy[0], xy[1], cell[0] * (a[2].equals("in") ? 1 : 3), cell[0] * (a[2].equals("in") ? 3 : 1));
        for (int i = 1; cmd.equals("drag") && i <= 10; i++) {
            touch(w, t, MotionEvent.ACTION_MOVE, xy[0] + (xy[2] - xy[0]) * i / 10, xy[1] + (xy[3] - xy[1]) * i / 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // a window that another activity covered meanwhile gets a cancel, as on a device
        touch(w, t, w == activity() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** A second finger lands d0 right of the first and moves to d1 (farther apart: zoom in), then lifts. */
    private static void pinch(Activity w, long down, float x, float y, float d0, float d1) {
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        pp[0].id = 0;
        pp[1].id = 1;
        pp[0].toolType = pp[1].toolType = MotionEvent.TOOL_TYPE_FINGER;
        pc[0].x = x;
        pc[0].y = pc[1].y = y;
        for (int i = 0; i <= 11; i++) {
            pc[1].x = x + d0 + (d1 - d0) * Math.min(i, 10) / 10;
            int act = i == 0 ? MotionEvent.ACTION_POINTER_DOWN : i == 11 ? MotionEvent.ACTION_POINTER_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), act | (i % 11 == 0 ? 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : 0), 2, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
            w.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static void touch(Activity w, long down, int act, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), act, x, y, 0);
        w.dispatchTouchEvent(e);
        e.recycle();
    }

    static int field(Object o, String name) throws IllegalAccessException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    f.setAccessible(true);
                    return f.getInt(o);
                }
            }
        }
        throw new AssertionError("the map view has no field " + name);
    }

    /** Presses a key as the device does: to the open dialog, or else through the activity. */
    private void key(int code) {
        Activity a = act();
        Dialog d = dialog();
        long t = SystemClock.uptimeMillis();
        for (int act : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent e = new KeyEvent(t, t, act, code, 0);
            if (d != null) d.dispatchKeyEvent(e);
            else a.dispatchKeyEvent(e);
        }
    }

    // ---- showing the screen

    static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    private static String name(View v) {
        try { return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { return ""; }
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        for (TextView t : all(v, TextView.class)) if (t.getText().length() > 0) b.append(b.length() > 0 ? " / " : "").append(t.getText());
        return b.toString().trim();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /** Prints the activity, its shown views in order, the open dialog and the last toast. */
    public void screen() {
        say("screen " + act().getClass().getName());
        dump(act().getWindow().getDecorView(), "  ");
        if (dialog() != null) {
            say("  dialog:");
            dump(root(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) say("  last toast: " + toast());
    }

    private void dump(View v, String ind) {
        if (!v.isShown()) return;
        String s = null;
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : "";
        if (v instanceof CompoundButton) s = (((CompoundButton) v).isChecked() ? "[x] \"" : "[ ] \"") + t + "\"";
        else if (v instanceof EditText) s = "edit \"" + t + "\"";
        else if (v instanceof Button) s = "button \"" + t + "\"";
        else if (t.length() > 0) s = "\"" + t + "\"";
        else if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            s = (v instanceof AbsSeekBar ? "seek " : "bar ") + ((ProgressBar) v).getProgress() + "/" + ((ProgressBar) v).getMax();
        } else if (v instanceof Spinner) s = "spinner \"" + (((Spinner) v).getSelectedView() == null ? "" : texts(((Spinner) v).getSelectedView())) + "\"";
        else if (v instanceof SurfaceView) s = "map";
        else if ((v.isClickable() || v.isLongClickable()) && !(v instanceof AdapterView)) s = v instanceof ImageView ? "image" : "box";
        if (s != null) say(ind + s + (name(v).isEmpty() ? "" : " #" + name(v)) + (v.isEnabled() ? "" : " (disabled)"));
        for (int i = 0; v instanceof ViewGroup && !(v instanceof Spinner) && i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind);
    }

    /** Saves the screen as a PNG: the window with its surfaces' last frames, and the open dialog over it. */
    public void png(String file) throws Exception {
        View d = act().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Android drops a removed view's ended fade-out at its next frame; no frames are drawn here
        ((ViewGroup) d.findViewById(android.R.id.content)).clearDisappearingChildren();
        d.draw(c);
        if (dialog() != null) {
            View v = root();
            c.drawColor(0x99000000);
            c.translate((b.getWidth() - v.getWidth()) / 2f, (b.getHeight() - v.getHeight()) / 2f);
            v.draw(c);
        }
        try (OutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        say("  saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }

    private static void say(String s) { System.out.println(s); System.out.flush(); }

    /** finishActivity(requestCode) asks the host to finish the activities started with that request code. */
    @Implements(Activity.class)
    public static class Act extends ShadowActivity {
        final List<Integer> finishing = new ArrayList<>();

        @Implementation
        protected void finishActivity(int requestCode) {
            finishing.add(requestCode);
        }
    }

    /**
     * The surface that Android gives a SurfaceView: valid while its window shows (the driver calls sync),
     * locked and posted by the view's own thread; its last posted frame is drawn where the view lies.
     */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject SurfaceView view;
        private Bitmap front, back;
        private boolean valid;
        private int w, h;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override public Canvas lockCanvas() { return lockCanvas(null); }

            @Override
            public Canvas lockCanvas(Rect dirty) {
                synchronized (Surface.this) {
                    if (!valid) return null;
                    if (back == null || back.getWidth() != w || back.getHeight() != h) back = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    return new Canvas(back);
                }
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                synchronized (Surface.this) {
                    Bitmap t = front;
                    front = back;
                    back = t;
                }
            }

            @Override public Rect getSurfaceFrame() { return new Rect(0, 0, w, h); }
        };

        @Override @Implementation protected SurfaceHolder getHolder() { return holder; }

        @Implementation
        protected synchronized void dispatchDraw(Canvas c) {
            if (front != null) c.drawBitmap(front, 0, 0, null);
        }

        /** Creates, resizes or destroys the surface to match the view; true when a callback ran. */
        boolean sync(boolean shown, List<Surface> live) {
            int nw = view.getWidth(), nh = view.getHeight();
            boolean on = shown && nw > 0 && nh > 0, create = !valid;
            if (on ? valid && nw == w && nh == h : !valid) return false;
            List<SurfaceHolder.Callback> cbs = new ArrayList<>(holder.getCallbacks());
            if (on) {
                synchronized (this) {
                    valid = true;
                    w = nw;
                    h = nh;
                }
                if (create) live.add(this);
                for (SurfaceHolder.Callback cb : cbs) {
                    if (create) cb.surfaceCreated(holder);
                    cb.surfaceChanged(holder, PixelFormat.RGBA_8888, w, h);
                }
                return true;
            }
            for (SurfaceHolder.Callback cb : cbs) cb.surfaceDestroyed(holder);
            synchronized (this) {
                valid = false;
                front = back = null;
            }
            live.remove(this);
            return true;
        }
    }
}
