/*
 * Marker annotation with no elements; no retention is declared, so CLASS retention applies.
 */
package lantavan.core.annotation;

public @interface PersistenceImpl {


}
