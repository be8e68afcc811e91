package com.soldavio.embark;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.EdgeToEdgeApi21;
import androidx.activity.EdgeToEdgeApi23;
import androidx.activity.EdgeToEdgeApi26;
import androidx.activity.EdgeToEdgeApi28;
import androidx.activity.EdgeToEdgeApi29;
import androidx.activity.EdgeToEdgeApi30;
import androidx.activity.SystemBarStyle;
import androidx.activity.SystemBarStyle$Companion$auto$1;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ThreadMap_jvmKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.soldavio.embark.account.AccountFacade;
import com.soldavio.embark.account.api.PpanelAuthApi;
import com.soldavio.embark.account.api.PpanelUserApi;
import com.soldavio.embark.account.network.PpanelHttp;
import com.soldavio.embark.account.repo.ppanel.PpanelMemberRepository;
import com.soldavio.embark.ui.theme.EmbarkThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okio.ByteString$Companion;
import okio._SegmentedByteString;

import retrofit2.OkHttpCall$1;

/**
 * Entry screen. It sets up edge-to-edge bars, builds the shared account facade once per process,
 * and hosts the Compose UI.
 */
public final class EmbarkActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        // Both scrims are 0 for this first style, while the second style uses the default light
        // and dark scrims.
        SystemBarStyle systemBarStyle = new SystemBarStyle(0, 0);
        int lightScrim = EdgeToEdge.DefaultLightScrim;
        int darkScrim = EdgeToEdge.DefaultDarkScrim;
        SystemBarStyle systemBarStyle2 = new SystemBarStyle(lightScrim, darkScrim);
        View decorView = this.getWindow().getDecorView();
        Resources resources = decorView.getResources();
        SystemBarStyle$Companion$auto$1 systemBarStyle$Companion$auto$1 = SystemBarStyle$Companion$auto$1.INSTANCE;
        // Both flags come from the same resources, so they always agree.
        boolean statusBarDark = (Boolean) systemBarStyle$Companion$auto$1.invoke(resources);
        boolean navigationBarDark = (Boolean) systemBarStyle$Companion$auto$1.invoke(decorView.getResources());
        // Pick the edge-to-edge implementation matching the running API level
        _SegmentedByteString edgeToEdgeImpl = EdgeToEdge.Impl;
        if (edgeToEdgeImpl == null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 30) {
                edgeToEdgeImpl = new EdgeToEdgeApi30();
            } else if (sdkInt >= 29) {
                edgeToEdgeImpl = new EdgeToEdgeApi29();
            } else if (sdkInt >= 28) {
                edgeToEdgeImpl = new EdgeToEdgeApi28();
            } else if (sdkInt >= 26) {
                edgeToEdgeImpl = new EdgeToEdgeApi26();
            } else if (sdkInt >= 23) {
                edgeToEdgeImpl = new EdgeToEdgeApi23();
            } else {
                EdgeToEdgeApi21 api21 = new EdgeToEdgeApi21();
                edgeToEdgeImpl = api21;
                EdgeToEdge.Impl = api21;
            }
        }
        // This runs before super.onCreate, so the window flags are in place before any content is
        // attached.
        edgeToEdgeImpl.setUp(systemBarStyle, systemBarStyle2, this.getWindow(), decorView, statusBarDark, navigationBarDark);
        edgeToEdgeImpl.adjustLayoutInDisplayCutoutMode(this.getWindow());
        super.onCreate(bundle);
        // Lazily create the shared account facade
        ByteString$Companion companion = AccountFacade.Companion;
        AccountFacade accountFacade = AccountFacade.instance;
        // Double-checked creation. The second read inside the lock stops two activities from
        // building separate facades.
        if (accountFacade == null) {
            synchronized (companion) {
                accountFacade = AccountFacade.instance;
                if (accountFacade == null) {
                    Context applicationContext = this.getApplicationContext();
                    // One call factory is shared by the auth client, the member repository and the
                    // facade.
                    OkHttpCall$1 callFactory = new OkHttpCall$1(applicationContext, 18);
                    accountFacade = new AccountFacade(new OkHttpCall$1((PpanelAuthApi) PpanelHttp.createRetrofit(callFactory)
                            .create(PpanelAuthApi.class), 17, callFactory),
                            new PpanelMemberRepository((PpanelUserApi) PpanelHttp.createRetrofit(callFactory)
                            .create(PpanelUserApi.class), callFactory), callFactory);
                    // Published only after full construction, while still inside the lock.
                    AccountFacade.instance = accountFacade;
                }
            }
        }
        // A final copy is needed so the nested composable lambdas can capture it.
        final AccountFacade account = accountFacade;
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(-808739969, new Function2() {
            @Override
            public final Object invoke(Object composer, Object changed) {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Skip only when the change flags are exactly 2 and the composer allows it. For
                // example, 2 & 3 = 2 may skip, while 0 or 1 always recomposes.
                if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    EmbarkThemeKt.EmbarkTheme(ThreadMap_jvmKt.rememberComposableLambda(102033821, new Function2() {
                        @Override
                        public final Object invoke(Object innerComposer, Object innerChanged) {
                            ComposerImpl innerComposerImpl = (ComposerImpl) innerComposer;
                            if ((((Number) innerChanged).intValue() & 3) == 2 && innerComposerImpl.getSkipping()) {
                                innerComposerImpl.skipToGroupEnd();
                            } else {
                                EmbarkAppKt.EmbarkApp(account, innerComposerImpl, 0);
                            }
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, 6);
                }
                return Unit.INSTANCE;
            }
        }, true);
        ViewGroup.LayoutParams layoutParams = ComponentActivityKt.DefaultActivityContentLayoutParams;
        // Reuse an existing ComposeView in the content frame so that a second setup does not stack
        // another view.
        View childView = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = childView instanceof ComposeView ? (ComposeView) childView : null;
        if (composeView != null) {
            // With no parent context, the view creates its own window-scoped recomposer.
            composeView.setParentCompositionContext(null);
            composeView.setContent(composableLambdaImpl);
        } else {
            ComposeView newComposeView = new ComposeView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(composableLambdaImpl);
            View windowDecorView = this.getWindow().getDecorView();
            // Compose needs lifecycle, view-model and saved-state owners on the decor view. Each
            // is set only when absent, so an existing owner is never replaced.
            if (ViewTreeLifecycleOwner.get(windowDecorView) == null) {
                ViewTreeLifecycleOwner.set(windowDecorView, (LifecycleOwner) this);
            }
            if (ViewTreeLifecycleOwner.get_2(windowDecorView) == null) {
                ViewTreeLifecycleOwner.set(windowDecorView, (ViewModelStoreOwner) this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(windowDecorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(windowDecorView, this);
            }
            this.setContentView(newComposeView, ComponentActivityKt.DefaultActivityContentLayoutParams);
        }
    }
}
