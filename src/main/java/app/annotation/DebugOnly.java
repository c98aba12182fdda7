package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Debug 版本专用注解
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DebugOnly {

    /**
     * 判断这个注释是否仅供 Debug 版本用
     */
    boolean onlyForDebug() default false;
}
