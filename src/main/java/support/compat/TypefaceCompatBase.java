/*
 * Gathers static compatibility helpers beside an abstract typeface factory. Fonts from streams or
 * resources go through a temp file into Typeface.createFromFile, findBestMatch picks the nearest
 * weight and italic style, and checkPermissionStatus combines a runtime permission with its app
 * op. The tooltip, drawable-wrapping and layout-direction helpers branch on API level, with layout
 * direction falling back to reflection below 23. The class also holds a timed take from
 * TimeoutEntry's static queue, a recursive serialiser of a byte-string trie into a DataBuffer, and
 * helpers that rethrow a Failure's exception unchecked.
 */
package support.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import j$.util.Objects;
import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import adapters.Adapters;
import appops.AppOpsApi23;
import appops.AppOpsApi29;
import checks.NullChecks;
import drawables.DrawableApi21;
import drawables.DrawableApi23;
import drawables.DrawableHolder;
import drawables.TintableDrawableWrapper;
import families.FamilyNode;
import families.FamilyRecord;
import families.FontFileRecord;
import fontinfo.FontInfo;
import fonts.FileEntry;
import results.Failure;
import tooltip.TooltipApi26;
import tooltip.TooltipPopupHandler;

public abstract class TypefaceCompatBase
{
    /**
     * Set once the reflective lookup of Drawable.getLayoutDirection has been tried, found or not,
     * so the lookup runs at most once.
     */
    public static boolean getLayoutDirectionFetched;
    public static Method getLayoutDirectionMethod;
    public static boolean setLayoutDirectionFetched;
    public static Method setLayoutDirectionMethod;

    public TypefaceCompatBase()
    {
        new ConcurrentHashMap<>();
    }

    public TypefaceCompatBase(int unused) {}

    public abstract boolean addFontFamily(FamilyRecord family, FontFileRecord fontFile, FontFileRecord otherFontFile);

    public abstract boolean addFontFamilyRaw(FamilyRecord family, Object first, Object second);

    public abstract boolean addFontFamilyPair(FamilyRecord family, FamilyNode fontFamily, FamilyNode otherFontFamily);

    /**
     * Multiplies the base-10 log by scale: a value of 100 with a scale of 10 gives 20, and a value
     * of 0 gives negative infinity for a positive scale.
     */
    public static float scaledLog10(float value, float scale)
    {
        return ((float) Math.log10(value)) * scale;
    }

    /**
     * Typeface.createFromFile needs a path, so the stream is copied to a temp file that is deleted
     * on every way out. Null comes back when no temp file can be had, the copy reports failure or
     * a RuntimeException is thrown; other throwables are rethrown after the delete.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream)
    {
        File temp = FontFileUtil.getTempFile(context);
        if (temp == null)
            return null;

        try
        {
            if (FontFileUtil.copyStreamToFile(temp, inputStream)) {
                Typeface typeface = Typeface.createFromFile(temp.getPath());
                temp.delete();
                return typeface;
            }
        }
        catch (RuntimeException e)
        {
            temp.delete();
            return null;
        }
        catch (Throwable error)
        {
            temp.delete();
            throw error;
        }

        temp.delete();
        return null;
    }

    // Returns the head itself once the queue has stayed idle for the idle timeout
    public static TimeoutEntry takeNextEntry()
        throws InterruptedException
    {
        // Condition.await needs the caller to hold the lock behind TimeoutEntry.condition. Each
        // call waits at most once and returns null when more waiting or a recheck is needed, so
        // callers loop.
        TimeoutEntry head = TimeoutEntry.head;
        NullChecks.checkNotNull(head);
        TimeoutEntry first = head.next;
        TimeoutEntry none = null;
        long nanos = System.nanoTime();
        if (first == null) {
            // An empty list waits up to the idle timeout. The head comes back only when the list
            // is still empty and the full idle time has passed in nanoseconds; otherwise the
            // result is null.
            TimeoutEntry.condition.await(TimeoutEntry.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            head = TimeoutEntry.head;
            NullChecks.checkNotNull(head);
            if (head.next == null && System.nanoTime() - nanos >= TimeoutEntry.idleTimeoutNanos) {
                return TimeoutEntry.head;
            }
            return none;
        }
        // Example: with the first entry due at 1,000,000 ns and now at 400,000 ns, the call waits
        // 600,000 ns and returns null; a later call, once that time has come, unlinks and returns
        // the entry.
        long waitNanos = first.timeoutAt - nanos;
        if (waitNanos > 0) {
            TimeoutEntry.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return none;
        }
        head = TimeoutEntry.head;
        NullChecks.checkNotNull(head);
        head.next = first.next;
        first.next = null;
        return first;
    }

    /**
     * Style bit 0 asks for weight 700 instead of 400, and bit 1 asks for italic. The score is
     * twice the weight gap plus one for an italic mismatch, so any weight gap counts more than
     * italic: for a bold upright request, a 700 italic scores 1 and a 600 upright scores 200. Ties
     * keep the earlier entry, and an empty array gives null.
     */
    public static Object findBestMatch(Object[] array, int style, Adapters adapter) {
        int targetWeight;
        if ((style & 1) == 0) {
            targetWeight = 400;
        } else {
            targetWeight = 700;
        }
        boolean italic = (style & 2) != 0;
        int length = array.length;
        int bestScore = Integer.MAX_VALUE;
        Object best = null;
        for (int index = 0; index < length; index++) {
            Object candidate = array[index];
            int score = Math.abs(adapter.weightOf(candidate) - targetWeight) * 2;
            if (adapter.isItalic(candidate) != italic) {
                score++;
            }
            if (best == null || bestScore > score) {
                bestScore = score;
                best = candidate;
            }
        }
        return best;
    }

    public abstract void copyFontFamily(FamilyNode fontFamily, FamilyNode otherFontFamily);

    public abstract Typeface createTypefaceFromFontInfo(Context context, FontInfo fontInfo, Resources resources, int style);

    public abstract Typeface createTypefaceFromFonts(Context context, FileEntry[] entries, int style);

    // Writes a trie node for the sorted byte strings in [fromIndex, toIndex)
    public static void buildTrie(long nodeOffset, DataBuffer node, int byteOffset, ArrayList byteStrings, int fromIndex, int toIndex, ArrayList indexes) {
        // These checks are the preconditions: a non-empty range and no string shorter than
        // byteOffset.
        if (fromIndex >= toIndex) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        for (int index = fromIndex; index < toIndex; index++) {
            if (((Bytes) byteStrings.get(index)).size() < byteOffset) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        Bytes from = (Bytes) byteStrings.get(fromIndex);
        Bytes to = (Bytes) byteStrings.get(toIndex - 1);
        int prefixIndex;
        // A string that ends exactly at byteOffset becomes this node's prefix index and leaves the
        // range; -1 means no string ends here.
        if (byteOffset == from.size()) {
            prefixIndex = ((Number) indexes.get(fromIndex)).intValue();
            fromIndex++;
            from = (Bytes) byteStrings.get(fromIndex);
        } else {
            prefixIndex = -1;
        }
        long headerInts = 2;
        long bytesPerInt = 4;
        // Because the range is sorted, differing first and last bytes mean it branches here, so a
        // select node is written: choice count, prefix index, each distinct byte, then one target
        // per byte. With "a" and "b" as indexes 0 and 1 at offset 0, this gives 2, -1, both bytes,
        // 0, 1.
        if (from.byteAt(byteOffset) != to.byteAt(byteOffset)) {
            int choiceCount = 1;
            for (int index = fromIndex + 1; index < toIndex; index++) {
                if (((Bytes) byteStrings.get(index - 1)).byteAt(byteOffset) != ((Bytes) byteStrings.get(index)).byteAt(byteOffset)) {
                    choiceCount++;
                }
            }
            // childOffset is the int position in the whole output just past this node's header,
            // bytes and targets: nodeOffset plus what node already holds, plus 2, plus 2 per
            // choice, e.g. 0 + 0 + 2 + 4 = 6.
            long childOffset = (node.size / bytesPerInt) + nodeOffset + headerInts + (choiceCount * 2);
            node.writeInt(choiceCount);
            node.writeInt(prefixIndex);
            for (int index = fromIndex; index < toIndex; index++) {
                byte current = ((Bytes) byteStrings.get(index)).byteAt(byteOffset);
                if (index == fromIndex || current != ((Bytes) byteStrings.get(index - 1)).byteAt(byteOffset)) {
                    node.writeInt(current & 255);
                }
            }
            DataBuffer children = new DataBuffer();
            while (fromIndex < toIndex) {
                byte current = ((Bytes) byteStrings.get(fromIndex)).byteAt(byteOffset);
                int rangeStart = fromIndex + 1;
                int rangeEnd = rangeStart;
                while (true) {
                    if (rangeEnd >= toIndex) {
                        rangeEnd = toIndex;
                        break;
                    } else if (current != ((Bytes) byteStrings.get(rangeEnd)).byteAt(byteOffset)) {
                        break;
                    } else {
                        rangeEnd++;
                    }
                }
                // A lone string ending on this byte needs no child, and its index is the target.
                // Otherwise the target is the negated int position its child will take after the
                // children written so far, so leaves and links differ by sign.
                if (rangeStart == rangeEnd && byteOffset + 1 == ((Bytes) byteStrings.get(fromIndex)).size()) {
                    node.writeInt(((Number) indexes.get(fromIndex)).intValue());
                } else {
                    node.writeInt((((int) ((children.size / bytesPerInt) + childOffset)) * -1));
                    buildTrie(childOffset, children, byteOffset + 1, byteStrings, fromIndex, rangeEnd, indexes);
                }
                fromIndex = rangeEnd;
            }
            node.writeAll(children);
            return;
        }
        // All strings share this byte, so a scan node stores the run common to the first and last
        // string, which sorting makes common to all: minus its length, the prefix index, the
        // bytes, then one target. A lone "ab" gives -2, -1, its two bytes, then its index.
        int min = Math.min(from.size(), to.size());
        int position = byteOffset;
        int prefixLength = 0;
        while (position < min && from.byteAt(position) == to.byteAt(position)) {
            prefixLength++;
            position++;
        }
        long baseOffset = (node.size / bytesPerInt) + nodeOffset + headerInts;
        long prefixLong = prefixLength;
        long childOffset = baseOffset + prefixLong + 1;
        node.writeInt(-prefixLength);
        node.writeInt(prefixIndex);
        int prefixEnd = byteOffset + prefixLength;
        for (int index = byteOffset; index < prefixEnd; index++) {
            node.writeInt(from.byteAt(index) & 255);
        }
        // With one string left, the run must reach that string's end, and its index is the single
        // target.
        if (fromIndex + 1 == toIndex) {
            if (prefixEnd != ((Bytes) byteStrings.get(fromIndex)).size()) {
                throw new IllegalStateException("Check failed.".toString());
            }
            node.writeInt(((Number) indexes.get(fromIndex)).intValue());
            return;
        }
        DataBuffer children = new DataBuffer();
        // children is still empty, so the link is just the negated childOffset, and the one child
        // sits right after this target.
        node.writeInt((((int) ((children.size / bytesPerInt) + childOffset)) * -1));
        buildTrie(childOffset, children, prefixEnd, byteStrings, fromIndex, toIndex, indexes);
        node.writeAll(children);
    }

    public Typeface createFromResourcesFontFile(Context context, Resources resources, int resId, String path, int style) {
        File temp = FontFileUtil.getTempFile(context);
        if (temp == null) {
            return null;
        }
        try {
            if (FontFileUtil.copyResourceToFile(temp, resources, resId)) {
                Typeface typeface = Typeface.createFromFile(temp.getPath());
                temp.delete();
                return typeface;
            }
            temp.delete();
            return null;
        } catch (RuntimeException e) {
            temp.delete();
            return null;
        } catch (Throwable error) {
            temp.delete();
            throw error;
        }
    }

    public abstract void waitForFontFamily(FamilyNode fontFamily, Thread thread);

    /**
     * Returns 0 when the permission and its app op both allow it, -1 when the permission is denied
     * or the uid has no package, and -2 when the app op is not allowed. For a permission with no
     * app op, and for every check below API 23, only the permission result counts.
     */
    public static int checkPermissionStatus(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(permission, myPid, myUid);
        if (checkPermission == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String op = null;
        if (sdkInt >= 23) {
            op = AppOpsApi23.permissionToOp(permission);
        }
        if (op == null) {
            return 0;
        }
        // When the context gives no package name, the first package registered for the uid is
        // used.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int currentUid = android.os.Process.myUid();
        String currentPackage = context.getPackageName();
        int mode;
        // Another uid or package is checked with noteProxyOp. The app itself on API 29+ is checked
        // for the calling uid and, when that is allowed, checked again for this process's own op
        // package.
        if (currentUid != myUid || !Objects.equals(currentPackage, packageName)) {
            if (sdkInt < 23) {
                return -2;
            }
            mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
        } else if (sdkInt >= 29) {
            AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
            mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
            if (mode == 0) {
                mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, myUid, AppOpsApi29.getOpPackageName(context));
            }
        } else {
            if (sdkInt < 23) {
                return -2;
            }
            mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), op, packageName);
        }
        // 0 is AppOpsManager.MODE_ALLOWED; any other mode becomes -2.
        if (mode != 0) {
            return -2;
        }
        return 0;
    }

    public FileEntry findBestFont(int style, FileEntry[] entries) {
        return (FileEntry) findBestMatch(entries, style, new Adapters(29));
    }

    /**
     * The unchecked cast lets a checked Throwable escape without a throws clause. The method never
     * returns; the RuntimeException return type only lets callers write throw before it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final Failure wrapFailure(Throwable exception) {
        return new Failure(exception);
    }

    /**
     * A Failure rethrows its stored exception as it is, checked or not; any other result, null
     * included, returns quietly.
     */
    public static final void throwIfFailed(Object result) {
        try {
            if (result instanceof Failure) {
                throw ((Failure) result).exception;
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * From API 26 the platform tooltip is used. Below that, a pending popup for this view is
     * dropped first. Empty text then hides an active popup for the view and removes the long-click
     * and hover handling, while other text builds a TooltipPopupHandler for the view.
     */
    public static void setTooltipText(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view, text);
        } else {
            TooltipPopupHandler pending = TooltipPopupHandler.pendingHandler;
            if (pending != null && pending.anchor == view) {
                TooltipPopupHandler.setPendingHandler(null);
            }
            if (TextUtils.isEmpty(text)) {
                TooltipPopupHandler active = TooltipPopupHandler.activeHandler;
                if (active != null && active.anchor == view) {
                    active.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new TooltipPopupHandler(view, text);
            }
        }
    }

    /**
     * From API 23, and for a drawable that already is a DrawableHolder, the drawable comes back as
     * it is; otherwise a TintableDrawableWrapper gets fresh state before the drawable is set in
     * it.
     */
    public static Drawable wrapDrawable(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        if (drawable instanceof DrawableHolder) {
            return drawable;
        }
        TintableDrawableWrapper wrapper = new TintableDrawableWrapper();
        wrapper.state = wrapper.createState();
        wrapper.setWrappedDrawable(drawable);
        TintableDrawableWrapper.prepare();
        return wrapper;
    }

    public static void setTint(Drawable drawable, int tint) {
        DrawableApi21.setTint(drawable, tint);
    }

    public static void setTintList(Drawable drawable, ColorStateList colorStateList) {
        DrawableApi21.setTintList(drawable, colorStateList);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        DrawableApi21.setTintMode(drawable, mode);
    }

    /**
     * Below API 23 the method is looked up by reflection once; after a failed lookup or invoke,
     * the result is 0, the left-to-right direction.
     */
    public static int getLayoutDirection2(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableApi23.getLayoutDirection(drawable);
        }
        if (!getLayoutDirectionFetched) {
            try {
                Method declaredMethod = Drawable.class.getDeclaredMethod("getLayoutDirection", new Class[0]);
                getLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", e);
            }
            // The flag is set even after a failed lookup, so the lookup is never retried.
            getLayoutDirectionFetched = true;
        }
        Method method = getLayoutDirectionMethod;
        if (method != null) {
            try {
                return ((Integer) method.invoke(drawable, new Object[0])).intValue();
            } catch (Exception e) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", e);
                getLayoutDirectionMethod = null;
            }
        }
        return 0;
    }

    /**
     * From API 23 the platform's own return value passes through. Below that, true means the
     * reflective call ran, and false means no method was there or the invoke threw.
     */
    public static boolean setLayoutDirection2(Drawable drawable, int layoutDirection) {
        if (Build.VERSION.SDK_INT >= 23) {
            return DrawableApi23.setLayoutDirection(drawable, layoutDirection);
        }
        if (!setLayoutDirectionFetched) {
            try {
                Method declaredMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", new Class[]{Integer.TYPE});
                setLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e);
            }
            setLayoutDirectionFetched = true;
        }
        Method method = setLayoutDirectionMethod;
        if (method != null) {
            try {
                method.invoke(drawable, new Object[]{Integer.valueOf(layoutDirection)});
                return true;
            } catch (Exception e) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e);
                setLayoutDirectionMethod = null;
            }
        }
        return false;
    }
}
