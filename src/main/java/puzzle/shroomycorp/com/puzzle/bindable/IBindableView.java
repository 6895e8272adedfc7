/*
 * Contract for a view that fills itself from a single data model.
 */
package puzzle.shroomycorp.com.puzzle.bindable;

public interface IBindableView<M> {

    void bind(M data);

}
