package com.app.pinealgland.task;

public interface Task {

    void execute();

}
