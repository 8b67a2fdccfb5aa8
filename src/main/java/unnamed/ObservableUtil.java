/*
 * Fast path for a source that is Callable: the source is called at once, the mapper is applied,
 * and the outcome goes straight to the observer. Only a non-Callable source returns false, which
 * leaves the caller to take its normal path. Every other outcome returns true after the observer
 * has already been sent an error, a completion, a value, or a subscription to the mapped source.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class ObservableUtil {
    public static boolean tryMapCallable(ObservableSource source, Observer observer, Mapper mapper) {
        if (!(source instanceof Callable)) {
            return false;
        }
        Object obj = null;
        try {
            obj = ((Callable) source).call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return true;
        }
        // A null result is treated as empty, so the observer just completes.
        if (obj == null) {
            EmptyDisposable.complete(observer);
            return true;
        }
        ObservableSource observableSource;
        try {
            Object apply = mapper.apply(obj);
            ObjectHelper.requireNonNull(apply, "The mapper returned a null ObservableSource");
            observableSource = (ObservableSource) apply;
        } catch (Throwable e3) {
            Exceptions.throwIfFatal(e3);
            EmptyDisposable.error(e3, observer);
            return true;
        }
        // A mapped source that is not Callable is subscribed to directly.
        if (!(observableSource instanceof Callable)) {
            observableSource.subscribe(observer);
            return true;
        }
        Object objCall;
        try {
            objCall = ((Callable) observableSource).call();
        } catch (Throwable e2) {
            Exceptions.throwIfFatal(e2);
            EmptyDisposable.error(e2, observer);
            return true;
        }
        if (objCall == null) {
            EmptyDisposable.complete(observer);
            return true;
        }
        ScalarDisposable scalarDisposable = new ScalarDisposable(observer, objCall);
        // onSubscribe runs before run, so the observer holds the disposable before the value is
        // delivered.
        observer.onSubscribe(scalarDisposable);
        scalarDisposable.run();
        return true;
    }
}
