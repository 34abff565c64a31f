/*
 * Decides whether the app may go on to MainActivity, based on storage access. onCreate checks both
 * external storage permissions: when both are granted it opens MainActivity, and when either is
 * missing it requests both. onRequestPermissionsResult checks them again; on denial it falls back
 * to initStoragePermission, which looks for a readable status folder or else shows the permissions
 * container. onActivityResult takes a picked document tree and runs ResultCoroutine on the IO
 * dispatcher, which walks that tree with scanStatusFiles. The "uri" key in the "prefs"
 * SharedPreferences links the steps: the scan writes it, and initStoragePermission reads it.
 */
package com.dalvolix.whatssaver.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.nativead.CoroutineHelpers;
import app.nativead.PermissionDialogListener;
import app.splash.HideLoadingDialog;
import app.splash.ShowLoadingDialog;
import app.splash.StorageAccess;

import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import com.dalvolix.whatssaver.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Created lazily by findCachedViewById and maps a view id to the View looked up for it.
     */
    public HashMap viewCache;
    public ProgressDialog progressDialog;
    /**
     * Goes up by one on every scanStatusFiles call, for files as well as folders, and nothing in
     * this class resets it.
     */
    public int invokeCount;

    /**
     * Coroutine body that onActivityResult launches on the IO dispatcher, so the recursive tree
     * walk runs off the main thread.
     */
    @DebugMetadata(c = "com.dalvolix.whatssaver.activities.SplashActivity$onActivityResult$1", f = "SplashActivity.kt", l = {}, m = "invokeSuspend")
        static final class ResultCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        // The picker result; its getData() is the tree URI that is walked.
        final Intent data;
        public CoroutineScope scope;
        final SplashActivity activity;

        ResultCoroutine(SplashActivity splashActivity, Intent intent, Continuation continuation) {
            // The arity of 2 matches the two parameters of invoke: the scope and the continuation.
            super(2, continuation);
            this.activity = splashActivity;
            this.data = intent;
        }

        @Override
        public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
            // Each create gives a new instance bound to the given continuation, so every launch
            // runs its own copy.
            ResultCoroutine resultCoroutine = new ResultCoroutine(this.activity, this.data, continuation);
            resultCoroutine.scope = (CoroutineScope) scope;
            return (Continuation) resultCoroutine;
        }

        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            // Runs a fresh instance from create, with Unit as the resumed value.
            return ((ResultCoroutine) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineHelpers.throwOnFailure(result);
            // onActivityResult checks that data and its getData() are non-null before launching
            // this. The tree's own document id gives the URI of the picked root folder.
            this.activity.scanStatusFiles(DocumentFile.fromTreeUri(this.activity, DocumentsContract.buildDocumentUriUsingTree(this.data.getData(), DocumentsContract.getTreeDocumentId(this.data.getData()))));
            // Launched only after scanStatusFiles has returned, which means after the whole tree
            // has been walked.
            CoroutineHelpers.launch(CoroutineHelpers.scopeOf(Dispatchers.getMain()), null, null, new HideLoadingDialog(this.activity, null), 3, null);
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs after storage permissions are denied and decides between going straight on and showing
     * the permission prompt.
     */
    public final void initStoragePermission() {
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        Boolean bool = null;
        // The empty default means nothing is stored; statusItem then stays null and the prompt
        // path is taken. The stored string is only tested for emptiness, while the folder itself
        // is checked at the fixed file path.
        String string = sharedPreferences.getString("uri", "");
        DocumentFile statusItem = null;
        try {
            if (!TextUtils.isEmpty(string)) {
                statusItem = DocumentFile.fromFile(new File("/storage/emulated/0/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));
            }
        } catch (Throwable th) {
        }
        // bool stays null when nothing was stored, and Boolean.TRUE.equals(null) is false.
        if (statusItem != null) {
            bool = Boolean.valueOf(statusItem.exists() && statusItem.canRead());
        }
        if (Boolean.TRUE.equals(bool)) {
            // The folder is published only when it both exists and can be read.
            StorageAccess.statusesFolder = statusItem;
        }
        if (Boolean.TRUE.equals(bool)) {
            openMainActivity();
            return;
        }
        // Reached when no readable folder was found; it reveals the container and wires its
        // button.
        View permissionsContainer = findCachedViewById(R.id.get_perms_container);
        permissionsContainer.setVisibility(View.VISIBLE);
        findCachedViewById(R.id.btn_get_perms).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SplashActivity activity = SplashActivity.this;
                String message = "For " + activity.getString(R.string.app_name)
                        + " to access file from your storage, it requires that you grant permissions to it.";
                // The listener built with (activity, 1) handles the positive button of the dialog.
                PermissionDialogListener listener = new PermissionDialogListener(activity, 1);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("Permissions required !");
                builder.setMessage(message);
                builder.setPositiveButton("Ok, sure", listener);
                builder.create().show();
            }
        });
    }

    /**
     * Recursion has no depth limit. It stops only at items where isDirectory() is false or whose
     * getName() matches an excluded name.
     */
    public final void scanStatusFiles(DocumentFile statusItem) {
        this.invokeCount++;
        if (statusItem.isDirectory()) {
            try {
                // The name has to match exactly. The match is checked before the exclusion list,
                // so the folder is recorded and its own subfolders are still walked. If several
                // matches are found, each one overwrites "uri", and the last one visited wins.
                if (".Statuses".equals(statusItem.getName())) {
                    SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
                    // commit() writes the value synchronously. Any Throwable raised here or by the
                    // grant below is swallowed, so the walk carries on.
                    sharedPreferences.edit().putString("uri", statusItem.getUri().toString()).commit();
                    // The grant to keep is the read and write grant of the picked tree that holds it.
                    getContentResolver().takePersistableUriPermission(DocumentsContract.buildTreeDocumentUri(statusItem.getUri().getAuthority(), DocumentsContract.getTreeDocumentId(statusItem.getUri())), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            } catch (Throwable th) {
            }
            Boolean bool = null;
            String b = statusItem.getName();
            // Media folders that are not scanned for statuses
            String[] strArr = new String[9];
            strArr[0] = ".Links";
            strArr[1] = "WallPaper";
            strArr[2] = "WhatsApp Animated Gifs";
            strArr[3] = "WhatsApp Audio";
            strArr[4] = "WhatsApp Documents";
            strArr[5] = "WhatsApp Profile Photos";
            strArr[6] = "WhatsApp Stickers";
            strArr[7] = "WhatsApp Video";
            strArr[8] = "WhatsApp Voice Notes";
            int length = strArr.length;
            int i = 0;
            // Stops at the first entry for which contains reports a match. For example, a folder
            // named "WhatsApp Video" matches entry 7, and its whole subtree is skipped.
            while (true) {
                if (i >= length) {
                    break;
                } else if (CoroutineHelpers.contains(b, strArr[i], false)) {
                    bool = true;
                    break;
                } else {
                    i++;
                }
            }
            if (Boolean.TRUE.equals(bool)) {
                return;
            }
            // Only children with isDirectory() true are recursed into, and each call checks it again.
            for (DocumentFile statusItem2 : statusItem.listFiles()) {
                if (statusItem2.isDirectory()) {
                    scanStatusFiles(statusItem2);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The request code is ignored. Any result with RESULT_OK and a non-null data URI starts a
        // scan.
        super.onActivityResult(i, i2, intent);
        // Cancelled picks and results without data do nothing.
        if (intent != null && intent.getData() != null && i2 == RESULT_OK) {
            CoroutineHelpers.launch(CoroutineHelpers.scopeOf(Dispatchers.getMain()), null, null, new ShowLoadingDialog(this, null), 3, null);
            // The scan runs on the IO dispatcher, separate from the launch above on the main
            // dispatcher.
            CoroutineHelpers.launch(CoroutineHelpers.scopeOf(Dispatchers.getIO()), null, null, new ResultCoroutine(this, intent, null), 3, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        // Both permissions must be granted; one alone leads to the request below.
        if (StorageAccess.isPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                && StorageAccess.isPermissionGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            openMainActivity();
        } else {
            String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            // The array holds constant non-empty strings, so this check never throws.
            for (String str : strArr) {
                if (TextUtils.isEmpty(str)) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(strArr) + " must not contain null or empty values");
                }
            }
            // From API 23 the request code is validated and the request is made directly; older
            // versions go through ActivityCompat. Both use request code 5.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                validateRequestPermissionsRequestCode(5);
                requestPermissions(strArr, 5);
            } else {
                ActivityCompat.requestPermissions(this, strArr, 5);
            }
        }
    }

    /**
     * On the first call for an id the view is found and cached. A null result is cached too, and
     * because get returns null, that id is looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishes so that Back from MainActivity does not return to the splash screen.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // The grant arrays and the request code are ignored; the current permission state is
        // queried again.
        if (StorageAccess.isPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                && StorageAccess.isPermissionGranted(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            openMainActivity();
        } else {
            // The activity stays open and no new request is made.
            Toast.makeText(this, "Permissions  required to save STATUSES", Toast.LENGTH_LONG).show();
            initStoragePermission();
        }
    }
}
