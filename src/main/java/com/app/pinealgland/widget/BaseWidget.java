package com.app.pinealgland.widget;

/**
 * Base of the app's widgets that take their dependencies from the application component
 * (AppComponent.inject(BaseWidget)).
 */
public class BaseWidget {
}
