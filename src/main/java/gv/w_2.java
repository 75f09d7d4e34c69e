package gv;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class w_2 {

    public static <T, R> Sequence<R> n(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static <T> List<T> g(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
