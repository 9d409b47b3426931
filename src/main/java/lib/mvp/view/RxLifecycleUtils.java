package lib.mvp.view;

import android.app.Activity;

import com.bp.util.AppStateUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

public class RxLifecycleUtils {

    /** Streams converted with the result are disposed when the activity is destroyed. */
    public static <T> AutoDisposeConverter<T> bindLifecycle(final Activity activity) {
        final CompletableSubject scope = CompletableSubject.create();
        activity.getApplication().registerActivityLifecycleCallbacks(new AppStateUtils.Callbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    scope.onComplete();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        return AutoDispose.autoDisposable(new ScopeProvider() {
            @Override
            public CompletableSource requestScope() {
                return scope;
            }
        });
    }
}
