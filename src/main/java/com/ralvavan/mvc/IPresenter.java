package com.ralvavan.mvc;

/**
 * Java Interface for the Presenter within the Model-View-Presenter architecture pattern.
 * 
 *
 * @param <V> The IView representing the View[s]
 * @param <Model> The type of the Model which will be used as input to present data.
 */
public interface IPresenter<Model, V extends IView> {
	
}
