package app.ui2;

import app.ui.support.CallbackAdapter;

import kotlin.jvm.functions.Function1;

/** 动画状态数据类，用于管理动画相关的状态变量 */
public class AnimationState {

    public long frameCount = 0;
    public long startTime = 0;
    public long lastFrameTime = 0;
    public float currentValue = 0f;
    public float velocity = 0f;
    public float fromValue = 0f;
    public float toValue = 0f;
    public long elapsedTime = 0;

    public final int retryLimit = 6;
    public final long retryDelayMs = 500L;
    public int repeatIndex = 0;
    public int phase = 0;

    public final int count;
    public final Function1 callback;


    /**
     * Only count and callback come from the caller. Every other field starts at zero or a fixed
     * limit.
     */
    public AnimationState(int count, CallbackAdapter function1) {
        this.count = count;
        this.callback = function1;
    }

}
