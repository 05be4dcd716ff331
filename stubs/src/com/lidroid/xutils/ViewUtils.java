// Stand-in for xUtils 2 ViewUtils: sets @ViewInject fields and binds @OnClick methods to the views found under a root.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getClass(), activity);
    }

    public static void inject(View view) {
        inject(view, view.getClass(), view);
    }

    public static void inject(Object handler, View root) {
        inject(handler, handler.getClass(), root);
    }

    /** Superclasses first, so a subclass's binding of the same id wins; library classes are not walked. */
    private static void inject(final Object handler, Class<?> cls, Object root) {
        if (cls == null || cls.getName().startsWith("android.") || cls.getName().startsWith("java.")) {
            return;
        }
        inject(handler, cls.getSuperclass(), root);
        for (Field field : cls.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            View view = inject == null ? null : find(root, inject.value());
            if (view == null) {
                continue; // no such view under this root: left unset
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (Exception e) {
                Log.e("ViewUtils", "cannot inject " + field, e);
            }
        }
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                View view = find(root, id);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(handler, v);
                            } catch (InvocationTargetException e) {
                                Throwable cause = e.getCause();
                                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                            } catch (IllegalAccessException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    private static View find(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }
}
