package app.di;

import app.network.ItemDetailRepository;

/**
 * Supplies an ItemDetailRepository built by the module's createShowRepository from com.google.gson.Gson and
 * of.w_2.
 */
public final class PlayerFactory implements sa.b_2<ItemDetailRepository> {
    public final AppModule2 module;

    public final cc.a_2<com.google.gson.Gson> gsonProvider;

    public final cc.a_2<of.w_2> clientProvider;

    public PlayerFactory(AppModule2 module, cc.a_2<com.google.gson.Gson> gsonProvider,
                         cc.a_2<of.w_2> clientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public ItemDetailRepository get() {
        // The com.google.gson.Gson provider is read before the of.w_2 provider.
        return provide(module, gsonProvider.get(), clientProvider.get());
    }

    public static PlayerFactory create(AppModule2 module,
                                       cc.a_2<com.google.gson.Gson> gsonProvider, cc.a_2<of.w_2> clientProvider) {
        return new PlayerFactory(module, gsonProvider, clientProvider);
    }

    /**
     * The arguments go to createShowRepository in the order received, com.google.gson.Gson then of.w_2.
     */
    public static ItemDetailRepository provide(AppModule2 module,
                                               com.google.gson.Gson gson, of.w_2 client) {
        return sa.c_2.d(module.createShowRepository(gson, client));
    }
}
