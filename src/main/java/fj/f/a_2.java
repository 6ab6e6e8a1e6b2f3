package fj.f;

/** Retrofit's Converter.Factory under its shrunk name, for Java callers. */
public abstract class a_2 extends retrofit2.Converter.Factory {
}
