/*
 * Forwards every signal to a downstream whose type depends on kind: 0 is a ShapeRecord, 1 an
 * EventSink, and any other value a Subscriber, with the cast done on each call. For kind 0,
 * onSubscribe stores the upstream resource and hands this object downstream as its handle, so
 * cancel disposes that resource. For the other kinds, upstream is the AtomicReference passed to
 * the second constructor, and onSubscribe fills it through DisposableSlots.
 */
package reactive;

import core.ShapeRecord;
import core.Subscriber;
import disposable.DisposableResource;
import sink.EventSink;
import slots.DisposableSlots;
import app.timer.DelayedTaskHandle;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchingSubscriber implements Subscriber, DelayedTaskHandle{

    public final int kind;
    public final Object downstream;
    public Object upstream;

    public SwitchingSubscriber(ShapeRecord subscriber){
        this.kind = 0;
        this.downstream = subscriber;
    }

    public SwitchingSubscriber(Subscriber subscriber, AtomicReference reference, int kind){
        this.kind = kind;
        this.downstream = subscriber;
        this.upstream = reference;
    }

    /**
     * Request amounts are ignored, so demand never slows the upstream. Operators wrapped around
     * this object, such as DrainingSubscriber, enforce demand themselves.
     */
    @Override
    public void tick(long amount){
    }

    @Override
    public void cancel(){
        ((DisposableResource)this.upstream).dispose();
    }

    @Override
    public final void onComplete(){
        switch(this.kind){
            case 0:{
                ((ShapeRecord)this.downstream).onComplete();
            }
            break;
            case 1:{
                ((EventSink)this.downstream).onComplete();
            }
            break;
            default:{
                ((Subscriber)this.downstream).onComplete();
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        switch (this.kind) {
            case 0:
                ((ShapeRecord)this.downstream).onError(t);
                return;
            case 1:
                ((EventSink)this.downstream).onError(t);
                return;
            default:
                ((Subscriber)this.downstream).onError(t);
        }
    }

    @Override
    public final void onNext(Object o) {
        switch (this.kind) {
            case 0:
                ((ShapeRecord)this.downstream).onNext(o);
                return;
            case 1:
                ((EventSink)this.downstream).onNext(o);
                return;
            default:
                ((Subscriber)this.downstream).onNext(o);
        }
    }

    @Override
    public final void onSubscribe(DisposableResource resource) {
        switch (this.kind) {
            case 0:
                this.upstream = resource;
                ((ShapeRecord)this.downstream).onSubscribe(this);
                return;
            case 1:
                // Kind 1 passes the resource to DisposableSlots.replace, and any other kind passes
                // it to setOnce, both on the shared reference.
                DisposableSlots.replace((AtomicReference)this.upstream, resource);
                return;
            default:
                DisposableSlots.setOnce((AtomicReference)this.upstream, resource);
        }
    }
}
