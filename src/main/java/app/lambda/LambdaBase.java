/*
 * Base for Kotlin-style function objects tied to a receiver: getArity always reports two, and
 * toString uses Kotlin's lambda rendering only when no receiver is bound.
 */
package app.lambda;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

import C1.d_2;

public abstract class LambdaBase extends CallableBase implements FunctionBase {

    public final int arity;

    public LambdaBase(final d_2 boundReceiver) {
        super(boundReceiver);
        arity = 2;
    }


    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        return boundReceiver != null ?
                super.toString() :
                Reflection.renderLambdaToString(this);
    }
}
