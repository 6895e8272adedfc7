/*
 * Contract for a row view that fills itself from its model and row position.
 */
package puzzle.shroomycorp.com.puzzle.bindable;

public interface IBindableListItemView<M> {
    public void bind(M model, int position);
}
