package mvp;

/**
 * A screen that a presenter drives; the presenter holds it between attach and detach.
 */
public interface IView {
}
