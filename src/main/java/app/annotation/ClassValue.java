package app.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注解中设置某个 class 值
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ClassValue {

    /**
     * 获取对应的 class 值
     *
     * @return class 值
     */
    Class value();
}
