/*
 * Base for operators that keep their upstream and subscribe to it.
 */
package reactive;

import core.KeyHolder;

public abstract class SourceOperator extends KeyHolder{

    public SourceOperator(SourceFlowable source){
        this.source = source;
    }

    public final KeyHolder source;

}
