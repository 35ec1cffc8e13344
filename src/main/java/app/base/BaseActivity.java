/*
 * Provides the shared activity lifecycle: locale, content layout, a toolbar-backed action bar,
 * runtime permission requests, a resume counter and result routing through an ActivityDelegate.
 * The constructor registers a saved-state provider and a context listener and builds the delegate
 * with the layout and action-bar options. onCreate then fills the delegate's app, result
 * dispatcher and permission requester, which onStart, onResume and the result callbacks read
 * afterwards. The toolbar found by toolbarId replaces any window-decor action bar, so themes must
 * not supply one. onStart asks for the application's permissions when the delegate requests it,
 * and onRequestPermissionsResult splits the answer into granted and denied lists.
 */
package app.base;

import a2.AlertDialogBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import appcompat.AppCompatActivity;
import appcompat.AppCompatDelegateImpl;
import appcompat.ToolbarActionBar;
import appcompat.WindowDecorActionBar;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.resource.general.GenStrings;

import compat.BuildFlags;

import delegate.ActivityDelegate;

import e.AlertParams;
import e.DelegateInstaller;

import e2.SupportActionBar;

import i18n.LocaleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import owner.DelegateOwner;

import permission.PermissionDispatcher;

import request.PermissionRequester;

import result.ResultDispatcher;

import text.Texts;

/**
 * Subclasses pass their layout and action-bar flags to the constructor, and this class passes
 * itself as both the delegate's host activity and its owner.
 */
public abstract class BaseActivity extends AppCompatActivity implements DelegateOwner {

    /* delegate & variables properties */

    public final ActivityDelegate delegate;
    /**
     * Fixed to R.id.base_toolbar, so each layout given to this class is searched for that id in
     * onCreate.
     */
    public final int toolbarId;

    /* constructor */

    public BaseActivity(
            final int layoutResId,
            final boolean displayHomeAsUpEnabled,
            final boolean showTitleEnabled) {
        super();
        // The provider is registered under the key androidx:appcompat while the activity is still
        // being constructed.
        super.getSavedStateRegistry()
                .registerSavedStateProvider("androidx:appcompat", new b0.AppCompatStateProvider(BaseActivity.this));
        super.addOnContextAvailableListener(new DelegateInstaller(BaseActivity.this));
        // The same object is passed as host and owner; onCreate later casts the owner back to
        // BaseActivity to reach toolbarId.
        delegate = new ActivityDelegate(
                BaseActivity.this,
                BaseActivity.this,
                layoutResId,
                displayHomeAsUpEnabled,
                showTitleEnabled);
        toolbarId = R.id.base_toolbar;
    }

    /* Activity override functions */

    @Override
    @CallSuper
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityDelegate delegate = this.delegate;
        final boolean flag = BuildFlags.enabled;
        final Activity host = delegate.host;
        // The locale saved in storage is applied before setContentView below inflates the layout,
        // and the application is cached on the delegate in the same step.
        LocaleUtils.applyLocale(host, (delegate.app = (AndesApplication) host.getApplicationContext()).storageGen.locale());
        // The dispatcher and requester must exist before onStart and the result callbacks, which
        // read them from the delegate.
        delegate.resultDispatcher = new ResultDispatcher();
        delegate.permissionRequester = new PermissionRequester(host);
        final DelegateOwner owner = delegate.owner;
        host.setContentView(delegate.layoutId);
        // The cast holds because the constructor passed this activity as the owner.
        final BaseActivity activity = (BaseActivity) owner;
        final Toolbar toolbar = activity.findViewById(activity.toolbarId);
        final AppCompatDelegateImpl compatDelegate = activity.getDelegate();
        // The action bar is swapped only when the compat host is an Activity; otherwise the
        // toolbar is left unused.
        if (compatDelegate.mHost instanceof Activity) {
            compatDelegate.initWindowDecorActionBar();
            final SupportActionBar actionBar = compatDelegate.mActionBar;
            if (actionBar instanceof WindowDecorActionBar) {
                // Fails at once if the window decor already supplies an action bar; the message
                // names the theme settings to change.
                throw new IllegalStateException("This Activity already has an action bar supplied "
                        + "by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR "
                        + "and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // The cached menu inflater and the old action bar are cleared before the toolbar takes
            // over.
            compatDelegate.mMenuInflater = null;
            if (actionBar != null) {
                actionBar.onDestroy();
            }
            compatDelegate.mActionBar = null;
            if (toolbar != null) {
                final Object compatHost = compatDelegate.mHost;
                // The title comes from the Activity when the host is one, otherwise from the
                // delegate's stored title.
                final CharSequence title = compatHost instanceof Activity
                        ? ((Activity) compatHost).getTitle() : compatDelegate.mTitle;
                final ToolbarActionBar newActionBar = new ToolbarActionBar(
                        toolbar, title, compatDelegate.mAppCompatWindowCallback);
                compatDelegate.mActionBar = newActionBar;
                // The window callback now forwards menu events to the new bar's menu callback;
                // without a toolbar this is set to null, so no old bar receives them.
                compatDelegate.mAppCompatWindowCallback.mActionBarCallback = newActionBar.mMenuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                compatDelegate.mAppCompatWindowCallback.mActionBarCallback = null;
            }
            // Invalidating makes the options menu rebuild for the new action bar.
            compatDelegate.invalidateOptionsMenu();
        }
        final SupportActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            // One flag controls both the Up arrow and whether the home button is enabled.
            final boolean displayHomeAsUpEnabled = delegate.displayHomeAsUpEnabled;
            supportActionBar.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            supportActionBar.setHomeButtonEnabled(displayHomeAsUpEnabled);
            supportActionBar.setDisplayShowTitleEnabled(delegate.showTitleEnabled);
            supportActionBar.show();
        }
    }

    @Override
    @CallSuper
    public final void onStart() {
        int index = 0;
        super.onStart();
        final ActivityDelegate delegate = this.delegate;
        Texts.format("%s.%s", delegate.identity.name, "onStart");
        // Permissions are checked only when the delegate asks for them.
        if (delegate.requestPermissions) {
            final String[] permissions = delegate.app.permissions;
            final PermissionRequester requester = delegate.permissionRequester;
            // This is an int flag folded with &=, so one permission not granted drops it
            // to 0; an empty array leaves it at 1 and nothing is requested.
            int allGranted = 1;
            for (final String permission : permissions) {
                allGranted &= requester.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
            }
            if (allGranted == 0) {
                final int length = permissions.length;
                boolean showRationale = false;
                // A rationale is needed if any one permission wants it, so the OR runs over all of
                // them, including those already granted.
                for (; index < length; index++) {
                    final String permission = permissions[index];
                    showRationale |= requester.activity.shouldShowRequestPermissionRationale(permission);
                }
                // The dialog is not modal in code: show returns at once and the system request
                // below is made without waiting for OK.
                if (showRationale) {
                    final GenStrings strings = delegate.app.stringGen;
                    final String title = strings.permissionTitle;
                    final boolean flag = BuildFlags.enabled;
                    final Context context = delegate.host;
                    final AndesApplication application = (AndesApplication) context.getApplicationContext();
                    final AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    final AlertParams params = builder.params;
                    params.title = title;
                    params.message = strings.permissionMessage;
                    params.positiveButtonText = application.stringGen.okText;
                    params.positiveButtonListener = null;
                    builder.create().show();
                }
                // Request code 1 is the code that onRequestPermissionsResult filters on.
                if (permissions.length > 0) {
                    requester.activity.requestPermissions(permissions, 1);
                }
            }
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        final ActivityDelegate delegate = this.delegate;
        // Each resume adds one to the stored activity counter, which AdsActivity.onResume uses to
        // pace its promotion.
        delegate.app.storageGen.activityInc();
        delegate.host.getIntent();
    }

    @Override
    @CallSuper
    public final void onActivityResult(
            final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Iterator iterator = delegate.resultDispatcher.listeners.iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull(iterator.next());
            throw null;
        }
    }

    @Override
    @CallSuper
    public final void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final PermissionDispatcher dispatcher = delegate.permissionRequester;
        // Only request code 1, the one onStart uses, is processed; other codes are left to the
        // superclass call above.
        if (requestCode == 1) {
            final Collection granted = new ArrayList<>();
            final Collection denied = new ArrayList<>();
            // The permissions and grantResults arrays are matched by index, and a grant result of
            // PERMISSION_GRANTED counts as granted while any other value counts as denied.
            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permission);
            }
            // Example: permissions [A, B] with results [GRANTED, DENIED] give granted [A] and
            // denied [B].
            final String[] grantedPermissions = (String[]) granted.toArray(new String[granted.size()]);
            final String[] deniedPermissions = (String[]) denied.toArray(new String[denied.size()]);
            final Iterator iterator = dispatcher.listeners.iterator();
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                throw null;
            }
        }
    }

    @Override
    @CallSuper
    public final void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);
        // Storing the new intent makes later getIntent calls, such as the one in onResume, return
        // it instead of the launching intent.
        delegate.host.setIntent(newIntent);
    }

    @Override
    @CallSuper
    public final boolean onNavigateUp() {
        // Up navigation is handled as Back, and returning true marks it handled.
        delegate.host.onBackPressed();
        return true;
    }
}
