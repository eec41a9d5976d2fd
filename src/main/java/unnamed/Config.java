/*
 * Carries the context and the app's pluggable parts from the caller to the library: the Builder
 * collects them through chained setters, and build copies them into final fields. Nothing is
 * checked, so any part left unset reads as null.
 */
package unnamed;

import android.content.Context;

import im.coco.sdk.client.IAccountLogic;
import im.coco.sdk.message.IMessageResolver;
import im.coco.sdk.message.MessageTypeRegistry;
import im.coco.sdk.talk.ITalkProcessor;

/**
 * What CocoClient.init is given, built with Config.Builder.
 */
public class Config {
    private final Context context;
    private final String appKey;
    private final IAccountLogic accountLogic;
    private final MessageTypeRegistry messageTypeRegistry;
    private final ITalkProcessor talkProcessor;
    private final IMessageResolver messageResolver;

    /**
     * Copies the builder's references, so building again after more setter calls yields a second
     * Config and leaves the first as it was.
     */
    private Config(Builder builder) {
        context = builder.context;
        appKey = builder.appKey;
        accountLogic = builder.accountLogic;
        messageTypeRegistry = builder.messageTypeRegistry;
        talkProcessor = builder.talkProcessor;
        messageResolver = builder.messageResolver;
    }

    public Context getContext() {
        return context;
    }

    public IAccountLogic getAccountLogic() {
        return accountLogic;
    }

    public MessageTypeRegistry getMessageTypeRegistry() {
        return messageTypeRegistry;
    }

    public ITalkProcessor getTalkProcessor() {
        return talkProcessor;
    }

    public IMessageResolver getMessageResolver() {
        return messageResolver;
    }

    /**
     * Static so that it can be made without a Config; its fields are what the private constructor
     * reads.
     */
    public static class Builder {
        private Context context;
        private String appKey;
        private IAccountLogic accountLogic;
        private MessageTypeRegistry messageTypeRegistry;
        private ITalkProcessor talkProcessor;
        private IMessageResolver messageResolver;

        /**
         * Each setter returns the builder for chaining; calling one twice keeps the last value.
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder accountLogic(IAccountLogic accountLogic) {
            this.accountLogic = accountLogic;
            return this;
        }

        public Builder messageTypeRegistry(MessageTypeRegistry messageTypeRegistry) {
            this.messageTypeRegistry = messageTypeRegistry;
            return this;
        }

        public Builder talkProcessor(ITalkProcessor talkProcessor) {
            this.talkProcessor = talkProcessor;
            return this;
        }

        public Builder messageResolver(IMessageResolver messageResolver) {
            this.messageResolver = messageResolver;
            return this;
        }

        /**
         * The builder stays usable after build and may build more Configs from its current values.
         */
        public Config build() {
            return new Config(this);
        }
    }
}
