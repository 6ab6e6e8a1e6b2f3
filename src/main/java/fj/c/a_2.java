package fj.c;

/** Retrofit's CallAdapter.Factory under its shrunk name, for Java callers. */
public abstract class a_2 extends retrofit2.CallAdapter.Factory {
}
