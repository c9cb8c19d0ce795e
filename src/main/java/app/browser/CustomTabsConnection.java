/*
 * Binds to one browser's Custom Tabs service and hands its client and session to tasks. The
 * constructor tries to bind at once. enqueueTask runs a task immediately when a session exists;
 * otherwise it queues the task and binds if no bind has been recorded. When the service connects,
 * the client is warmed up, a session is created, queued tasks run with it, the queue is cleared
 * and the pair is stored for later tasks. bindToBrowser picks the browser package once and caches
 * it.
 */
package app.browser;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import android.content.Context;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    public final Application application;
    /**
     * Set only after enqueueTask's own bind succeeds; the constructor's bind leaves it false, so
     * the first task queued without a session binds again.
     */
    public boolean bindAttempted;
    /**
     * Once non-null, bindToBrowser skips the package search and reuses this value.
     */
    public String browserPackage;
    /**
     * Non-null means tasks can run at once; it is null before a session exists and after a
     * disconnect.
     */
    public Pair<? extends CustomTabsClient, CustomTabsSession> sessionConnection;
    /**
     * Tasks waiting for a session; they run in insertion order on connection and are then cleared.
     */
    public final List<Function2<CustomTabsClient, CustomTabsSession, Unit>> pendingTasks;



    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the pair gone, enqueueTask queues new tasks instead of running them.
        sessionConnection = null;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        try {
            // A failed warmup is ignored, because it only prepares the browser and a session is
            // still requested.
            if (!client.warmup(0L)) throw new RemoteException();
        } catch (RemoteException e) {
        }
        SessionCallback callback = new SessionCallback();
        CustomTabsSession handle = client.newSession(callback);
        CustomTabsSession session = null;
        try {
            // If no session is created, queued tasks stay in the list and the pair stays unset.
            if (handle == null) throw new RemoteException(); else {
                session = handle;
            }
        } catch (RemoteException e) {
            session = null;
        }
        if (session != null) {
            for (Function2<CustomTabsClient, CustomTabsSession, Unit> task : pendingTasks) {
                task.invoke(client, session);
            }
            pendingTasks.clear();
            sessionConnection = new Pair<>(client, session);
        }
    }

    public final void bindToBrowser(Application application) {
        // Packages in this list are never chosen, even when one is the default or the only browser
        // that supports Custom Tabs.
        List<String> excludedPackages = CollectionsKt.listOf("com.sec.android.app.sbrowser");
        String browserPackage = this.browserPackage;
        if (browserPackage == null) {
            PackageManager packageManager = application.getPackageManager();
            // A generic https VIEW intent is used only to list installed browsers; nothing is
            // fetched from the host.
            Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com"));
            ResolveInfo defaultInfo = packageManager.resolveActivity(activityIntent, 0);
            String defaultPackageName;
            if (defaultInfo != null) {
                defaultPackageName = defaultInfo.activityInfo.packageName;
            } else {
                defaultPackageName = null;
            }
            // Only browsers that also expose the Custom Tabs service are kept as candidates.
            List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(activityIntent, 0);
            List<String> supportingPackages = new ArrayList<>();
            List<String> candidates = supportingPackages;
            for (ResolveInfo info : resolvedActivities) {
                Intent serviceIntent = new Intent();
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    supportingPackages.add(info.activityInfo.packageName);
                }
            }
            // Excluded browsers are never picked, not even as the default
            if (defaultPackageName != null && defaultPackageName.length() != 0
                    && excludedPackages.contains(defaultPackageName)) {
                defaultPackageName = null;
            }
            // If no browser supports Custom Tabs, candidates stays the empty list, which leads to
            // a null package and the exception below.
            if (!supportingPackages.isEmpty()) {
                List<String> allowedPackages = new ArrayList<>();
                for (String packageName : supportingPackages) {
                    if (!excludedPackages.contains(packageName)) {
                        allowedPackages.add(packageName);
                    }
                }
                candidates = CollectionsKt.toMutableList(allowedPackages);
            }
            // With no candidates the result is null, and with exactly one it is that package. With
            // several, the default is used if it is a candidate and no specialized handler exists;
            // otherwise the first Chrome channel found in the order below is used, and the package
            // stays null if none of them is present.
            if (candidates.isEmpty()) {
                this.browserPackage = null;
            } else if (candidates.size() == 1) {
                this.browserPackage = candidates.get(0);
            } else {
                boolean usedDefault = false;
                if (defaultPackageName != null && defaultPackageName.length() != 0) {
                    // A handler whose filter has both data authorities and paths is an app
                    // claiming specific web URLs; if any such handler exists, the default is not
                    // used.
                    boolean hasSpecializedHandlers = false;
                    try {
                        PackageManager handlerManager = application.getPackageManager();
                        // 64 = PackageManager.GET_RESOLVED_FILTER
                        List<ResolveInfo> handlers = handlerManager.queryIntentActivities(activityIntent, 64);
                        for (ResolveInfo handler : handlers) {
                            IntentFilter filter = handler.filter;
                            if (filter == null || filter.countDataAuthorities() == 0
                                    || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                                continue;
                            }
                            hasSpecializedHandlers = true;
                            break;
                        }
                    } catch (RuntimeException e) {
                        // The exception is logged, and the search counts as having found no
                        // specialized handlers.
                        Log.e("ChromeTabsConnection", "Runtime exception while getting specialized handlers");
                    }
                    if (!hasSpecializedHandlers && candidates.contains(defaultPackageName)) {
                        this.browserPackage = defaultPackageName;
                        usedDefault = true;
                    }
                }
                if (!usedDefault) {
                    if (candidates.contains("com.android.chrome")) {
                        this.browserPackage = "com.android.chrome";
                    } else if (candidates.contains("com.chrome.beta")) {
                        this.browserPackage = "com.chrome.beta";
                    } else if (candidates.contains("com.chrome.dev")) {
                        this.browserPackage = "com.chrome.dev";
                    } else if (candidates.contains("com.google.android.apps.chrome")) {
                        this.browserPackage = "com.google.android.apps.chrome";
                    }
                }
            }
            browserPackage = this.browserPackage;
        }
        // When thrown from the constructor this is only logged; when thrown from enqueueTask it
        // clears bindAttempted and reaches the caller.
        if (browserPackage == null) {
            throw new IllegalStateException("No browser supporting CustomTabs found".toString());
        }
        Context applicationContext = application.getApplicationContext();
        Intent customTabsIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        if (!TextUtils.isEmpty(browserPackage)) {
            customTabsIntent.setPackage(browserPackage);
        }
        // A false return means no binding was made, so onCustomTabsServiceConnected will not run
        // for this attempt.
        if (!CustomTabsClient.bindCustomTabsService(applicationContext, browserPackage, this)) {
            throw new IllegalStateException("Unable to connect to CustomTabs service".toString());
        }
    }

    /**
     * When a session exists, the task runs synchronously on the caller's thread.
     */
    public final void enqueueTask(Function2<? super CustomTabsClient, ? super CustomTabsSession, Unit> task) {
        try {
            Pair connection = this.sessionConnection;
            if (connection != null) {
                CustomTabsClient client = (CustomTabsClient) connection.getFirst();
                try {
                    if (!client.warmup(0L)) throw new RemoteException();
                } catch (RemoteException e) {
                }
                ((Function2) task).invoke(connection.getFirst(), connection.getSecond());
            } else {
                this.pendingTasks.add((Function2<CustomTabsClient, CustomTabsSession, Unit>) task);
                if (!this.bindAttempted) {
                    Application application = this.application;
                    bindToBrowser(application);
                    this.bindAttempted = true;
                }
            }
        } catch (Throwable e) {
            Log.e("ChromeTabsConnection", "Error enqueuing task", e);
            // Clearing the flag lets the next enqueue retry the bind; a task added before the
            // failure stays in pendingTasks, and the exception is rethrown.
            this.bindAttempted = false;
            throw e;
        }
    }

    public CustomTabsConnection(Application application) {
        super();
        this.application = application;
        this.pendingTasks = new ArrayList<>();
        try {
            // A failure here is only logged, and enqueueTask will bind again because bindAttempted
            // is still false.
            bindToBrowser(application);
        } catch (Throwable e) {
            Log.e("ChromeTabsConnection", "Error connection to CustomTabsService", e);
        }
    }

    /**
     * Adds no behaviour; it is the callback passed to newSession.
     */
    public static final class SessionCallback extends CustomTabsCallback {}
}
