package com.ralvavan.mvc;

/**
 * Java Interface for the View within the Model-View-Presenter architecture pattern.
 */
public interface IView {

}
