/*
 * Exception that hands its message and cause straight to ActionCallback.
 */
package app.errors;

@SuppressWarnings("serial")
public final class ProviderException
    extends ActionCallback
{
    public ProviderException(String message, Throwable throwable)
    {
        super(message, throwable);
    }
}
