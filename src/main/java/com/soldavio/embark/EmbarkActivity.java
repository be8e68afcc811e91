/*
 * Sets up the activity's UI in onCreate. It first turns on edge-to-edge drawing, then makes sure a
 * shared AccountFacade exists, then shows a Compose tree that wraps EmbarkApp in EmbarkTheme. The
 * facade is built only while AccountFacade.instance is null, and that check runs under a lock. The
 * same facade object is captured by the nested lambdas and passed to EmbarkApp. The content goes
 * into a ComposeView already at the front of the content frame, or else into a new one installed
 * with setContentView.
 */
package com.soldavio.embark;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.soldavio.embark.account.AccountFacade;
import com.soldavio.embark.account.AuthApi;
import com.soldavio.embark.account.api.PpanelAuthApi;
import com.soldavio.embark.account.api.PpanelUserApi;
import com.soldavio.embark.account.network.PpanelHttp;
import com.soldavio.embark.account.network.SessionStore;
import com.soldavio.embark.account.repo.ppanel.PpanelMemberRepository;
import com.soldavio.embark.ui.theme.EmbarkThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmbarkActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both scrims are transparent for this first style, while the second style uses the default light
        // and dark scrims.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT);
        int lightScrim = EdgeToEdge.getDefaultLightScrim();
        int darkScrim = EdgeToEdge.getDefaultDarkScrim();
        SystemBarStyle navigationBarStyle = SystemBarStyle.auto(lightScrim, darkScrim);
        // The library picks the edge-to-edge implementation matching the running API level. This
        // runs before super.onCreate, so the window flags are in place before any content is
        // attached.
        EdgeToEdge.enable(this, statusBarStyle, navigationBarStyle);
        super.onCreate(savedInstanceState);
        // Lazily create the shared account facade
        AccountFacade.Companion companion = AccountFacade.Companion;
        AccountFacade accountFacade = AccountFacade.instance;
        if (accountFacade == null) {
            synchronized (companion) {
                accountFacade = AccountFacade.instance;
                if (accountFacade == null) {
                    Context applicationContext = this.getApplicationContext();
                    // One session store is shared by the auth client, the member repository and the
                    // facade.
                    SessionStore sessionStore = new SessionStore(applicationContext);
                    // Two Retrofit instances are made, one per service interface; AuthApi wraps
                    // the auth service and PpanelMemberRepository wraps the user service.
                    accountFacade = new AccountFacade(new AuthApi(PpanelHttp.createRetrofit(sessionStore)
                            .create(PpanelAuthApi.class), sessionStore),
                            new PpanelMemberRepository(PpanelHttp.createRetrofit(sessionStore)
                            .create(PpanelUserApi.class), sessionStore), sessionStore);
                    // Stored before the lock is released, so the next caller's check inside the
                    // lock finds it and skips creation.
                    AccountFacade.instance = accountFacade;
                }
            }
        }
        // A final local, so both nested lambdas can capture the facade.
        final AccountFacade account = accountFacade;
        // The outer composable body is built once here and handed to setContent on whichever
        // ComposeView is used below.
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(-808739969, true, new Function2() {
            @Override
            public final Object invoke(Object composer, Object changed) {
                Composer composerImpl = (Composer) composer;
                // With changed = 6, 6 & 3 is 2, so if the composer is also skipping,
                // skipToGroupEnd bypasses the body and the UI from the last pass stays. Other low
                // bits, such as changed = 0, run EmbarkTheme.
                if ((((Number) changed).intValue() & 3) == 2 && composerImpl.getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // The inner lambda is remembered, so recompositions reuse the same lambda
                    // object instead of making a new one each pass.
                    EmbarkThemeKt.EmbarkTheme((Function2) ComposableLambdaKt.rememberComposableLambda(102033821, true, new Function2() {
                        @Override
                        public final Object invoke(Object innerComposer, Object innerChanged) {
                            Composer innerComposerImpl = (Composer) innerComposer;
                            // Same skip test as the outer body, applied to the content that
                            // EmbarkTheme hosts.
                            if ((((Number) innerChanged).intValue() & 3) == 2 && innerComposerImpl.getSkipping()) {
                                innerComposerImpl.skipToGroupEnd();
                            } else {
                                EmbarkAppKt.EmbarkApp(account, innerComposerImpl, 0);
                            }
                            return Unit.INSTANCE;
                        }
                    }, composerImpl, 54), composerImpl, 6);
                }
                return Unit.INSTANCE;
            }
        });
        // These WRAP_CONTENT parameters apply only to a newly created ComposeView; a reused view
        // keeps its own.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only child 0 of the content frame is checked. A ComposeView found there is reused and
        // has its content replaced, while an empty frame or any other view leads to a new
        // ComposeView.
        View childView = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = childView instanceof ComposeView ? (ComposeView) childView : null;
        if (composeView != null) {
            // Passing null gives the composition no parent context, so it is not nested inside
            // another composition.
            composeView.setParentCompositionContext(null);
            composeView.setContent((Function2) composableLambdaImpl);
        } else {
            ComposeView newComposeView = new ComposeView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent((Function2) composableLambdaImpl);
            View windowDecorView = this.getWindow().getDecorView();
            // Owners are set on the decor view only when none is already there, because the
            // ComposeView looks them up through the view tree when it attaches. Doing this before
            // setContentView means they are in place at that moment; ComponentActivity supplies
            // all three.
            if (ViewTreeLifecycleOwner.get(windowDecorView) == null) {
                ViewTreeLifecycleOwner.set(windowDecorView, this);
            }
            if (ViewTreeViewModelStoreOwner.get(windowDecorView) == null) {
                ViewTreeViewModelStoreOwner.set(windowDecorView, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(windowDecorView) == null) {
                ViewTreeSavedStateRegistryOwner.set(windowDecorView, this);
            }
            // Replaces the window content with the new view. The reuse branch needs no such call
            // because its view is already attached.
            this.setContentView(newComposeView, layoutParams);
        }
    }
}
