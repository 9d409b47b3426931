package lib.mvp.view;

import android.content.Context;

import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.AutoDisposeConverter;

public interface IBaseView {
    Context getContext();

    void hideLoading();

    void onError(ApiException e);

    void onSuccess(Object model);

    void showMessage(String s);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
