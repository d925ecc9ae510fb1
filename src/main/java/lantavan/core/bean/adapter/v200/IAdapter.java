package lantavan.core.bean.adapter.v200;

/**
 * Definice uniforme di un adattatore
 *
 *
 * Interfaz generica que sirve como tipo para los adaptadores.
 */
public interface IAdapter<T,W> {
    /**
     * Maps one T to one W; implementations decide how null is handled.
     */
    public W adapt(T t);
}
